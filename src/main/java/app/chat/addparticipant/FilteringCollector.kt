package app.chat.addparticipant

import kotlinx.coroutines.flow.FlowCollector

// Passes on only queries that differ from the search text already in the filter.
class FilteringCollector(
    private val downstream: FlowCollector<String>,
    private val viewModel: AddParticipantListViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The check reads the live filter at each emission, so a query equal to the current text
        // is dropped and filterState is not rewritten.
        if (value != viewModel.filterState.value.searchText) {
            downstream.emit(value)
        }
    }
}
