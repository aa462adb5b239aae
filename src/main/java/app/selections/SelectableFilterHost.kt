/*
 * Supplies the filter collaborators: two copy formatters and one parcel factory per sortable key,
 * which FilterFactory visits in ascending sortOrder.
 */
package app.selections

import app.selections.predefined.FilterDataSource
import app.selections.predefined.DefaultListSource
import app.selections.predefined.FilterParcelFactory
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

interface SelectableFilterHost<
    T : SortableItem,
    Input : FilterDataSource,
    Output : DefaultListSource,
> {

    val copyFormatter: TextResolver

    val uiCopiesProvider: UiCopiesFormatter

    val filterHelpers: Map<T, FilterParcelFactory<Input, Output>>
}
