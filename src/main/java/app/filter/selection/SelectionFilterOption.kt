package app.filter.selection

import com.norrovan.base.twocolumn.SelectionFilterSectionOptionItemViewType
import listeners.FilterOption

/**
 * A row of the filter screen's option list under the names its view models use; the options
 * adapter reads it as a FilterOption. Its display string also identifies it.
 */
interface SelectionFilterOption : FilterOption {
    val displayString: String
    val viewType: SelectionFilterSectionOptionItemViewType
    val isGroupHeader: Boolean
    val selected: Boolean
    val addStartPadding: Boolean
    val showSeeDetailLink: Boolean

    val id: String get() = displayString
    override val label: String get() = displayString
    override val isHeader: Boolean get() = isGroupHeader
    override val type: SelectionFilterSectionOptionItemViewType get() = viewType
    override val hasStartPadding: Boolean get() = addStartPadding
    override val isLastInSection: Boolean get() = showSeeDetailLink
    override val isChecked: Boolean get() = selected
}
