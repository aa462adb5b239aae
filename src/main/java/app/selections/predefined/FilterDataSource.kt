/*
 * Input to the filter factories: an identifying key, the current selection and the configuration,
 * both of which may be null.
 */
package app.selections.predefined

import app.selections.FilterState
import app.selections.SelectionConfiguration2

interface FilterDataSource {
    val key: Any
    val selection: FilterState?
    val configuration: SelectionConfiguration2?
}
