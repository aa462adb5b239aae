/*
 * Adapts a nullable detail stream to a non-null collector: null values are dropped and every
 * loaded detail is passed on unchanged.
 */
package app.selection.detail

import kotlinx.coroutines.flow.FlowCollector

internal class NullFilteringCollector(
    private val delegate: FlowCollector<SelectionParticipantDetailViewModel.SelectionParticipantDetailDataLoaded>,
) : FlowCollector<SelectionParticipantDetailViewModel.SelectionParticipantDetailDataLoaded?> {
    override suspend fun emit(value: SelectionParticipantDetailViewModel.SelectionParticipantDetailDataLoaded?) {
        if (value != null) {
            delegate.emit(value)
        }
    }
}
