package filters

import listeners.SelectionItem

/**
 * A row of the filter screen's section list: a header or a section with its count of selected
 * options. It is shown by the selection sections adapter as a SelectionItem.
 */
interface FilterListItem : SelectionItem {
    val displayString: String
    val selected: Boolean
    val selectedOptionsCount: Int
    val isHeader: Boolean

    override fun getTitle(): String = displayString
    override fun isSection(): Boolean = isHeader
    override fun getSelectedCount(): Int = selectedOptionsCount
    override fun isSelected(): Boolean = selected
}
