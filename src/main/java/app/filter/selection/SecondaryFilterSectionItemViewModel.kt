/*
 * Secondary filter row whose selection and option count must be given; not a header by default.
 */
package app.filter.selection

import filters.FilterListItem

data class SecondaryFilterSectionItemViewModel(
    override val displayString: String,
    override val selected: Boolean,
    override val selectedOptionsCount: Int,
    override val isHeader: Boolean = false
) : FilterListItem
