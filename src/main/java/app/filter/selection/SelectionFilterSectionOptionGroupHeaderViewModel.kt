/*
 * A non-selectable label row that separates groups of options; it is always a group header, never
 * selected, unpadded, without a detail link, and fixed to the RADIO view type.
 */
package app.filter.selection

import com.norrovan.base.twocolumn.SelectionFilterSectionOptionItemViewType
import com.norrovan.base.twocolumn.SelectionFilterSectionOptionItemViewType.RADIO

internal data class SelectionFilterSectionOptionGroupHeaderViewModel(override val displayString: String) : SelectionFilterOption {
    override val viewType: SelectionFilterSectionOptionItemViewType = RADIO
    override val isGroupHeader = true
    override val selected = false
    override val addStartPadding = false
    override val showSeeDetailLink = false
}
