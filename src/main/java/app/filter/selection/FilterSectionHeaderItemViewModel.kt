/*
 * Filter list row that is a section header by default, unselected, with zero options counted.
 */
package app.filter.selection

import filters.FilterListItem

data class FilterSectionHeaderItemViewModel(
    override val displayString: String,
    override val selected: Boolean = false,
    override val selectedOptionsCount: Int = 0,
    override val isHeader: Boolean = true
) : FilterListItem
