/*
 * Result of buildParcel: the filter key, every option in display order, and the options that start
 * selected.
 */
package app.selections.predefined

import app.filter.selection.SelectionPreDefinedFilterKey
import app.filter.selection.SelectionPredefinedFilterOption

data class SelectablePredefinedFilterParcelData(
    val key: SelectionPreDefinedFilterKey,
    val options: List<SelectionPredefinedFilterOption>,
    val selectedOptions: List<SelectionPredefinedFilterOption>
)
