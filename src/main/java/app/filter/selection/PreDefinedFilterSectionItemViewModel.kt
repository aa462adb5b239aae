/*
 * Predefined filter row with flags to reset secondary filters or show a reset alert on change; not
 * a header by default.
 */
package app.filter.selection

import filters.FilterListItem

data class PreDefinedFilterSectionItemViewModel(
    override val displayString: String,
    override val selected: Boolean,
    val resetSecondaryFiltersOnChange: Boolean,
    val showResetAlertOnChange: Boolean,
    override val selectedOptionsCount: Int,
    override val isHeader: Boolean = false
) : FilterListItem
