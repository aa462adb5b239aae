/*
 * Describes one filter list row: label, row kind, padding and checked state.
 */
package listeners

import com.norrovan.base.twocolumn.SelectionFilterSectionOptionItemViewType

interface FilterOption {
    val label: String
    val isHeader: Boolean
    val type: SelectionFilterSectionOptionItemViewType
    val hasStartPadding: Boolean
    val isLastInSection: Boolean
    val isChecked: Boolean
}
