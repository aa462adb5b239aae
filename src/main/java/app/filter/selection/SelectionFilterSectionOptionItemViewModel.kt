/*
 * One selectable option row; beyond the shared interface it carries additionalData, and it is
 * never a group header, so views treat it as a checkable option.
 */
package app.filter.selection

import com.norrovan.base.twocolumn.SelectionFilterSectionOptionItemViewType

internal data class SelectionFilterSectionOptionItemViewModel(
    override val displayString: String,
    override val selected: Boolean,
    override val viewType: SelectionFilterSectionOptionItemViewType,
    override val addStartPadding: Boolean,
    val additionalData: AdditionalData?,
    override val showSeeDetailLink: Boolean,
) : SelectionFilterOption {
    override val isGroupHeader = false
}
