/*
 * Wires the search box into the filter. A query passes on only after 600 ms with no newer one, and
 * only if it differs from filterState's searchText. QueryUpdater then writes it into filterState.
 */
package app.chat.addparticipant

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.FlowCollector

class SearchFlowSubscription(private val viewModel: AddParticipantListViewModel) {
    suspend fun subscribe() {
        // Debounced queries that differ from the current filter text are written into the filter.
        viewModel.searchQuery.debounce(600L)
            .collect(FilteringCollector(QueryUpdater(viewModel), viewModel))
    }

    private class QueryUpdater(private val viewModel: AddParticipantListViewModel) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            val current = viewModel.filterState.value
            // copy replaces only searchText, and every other filter field carries over unchanged.
            val newFilter = current.copy(
                searchText = value,
                listTypes = current.listTypes
            )
            viewModel.filterState.value = newFilter
        }
    }
}
