/*
 * Debounces searchQueries by 600 ms, drops any query equal to the current search text, and stores
 * the rest.
 */
package app.messaging

import kotlinx.coroutines.flow.debounce

class SearchDebounceCoroutine(val viewModel: ParticipantCallbacks) {
    // Extracted search debounce logic from subscribeToSearchFlow
    suspend fun processSearchDebounce() {
        viewModel.searchQueries.debounce(600L)
            .collect(DistinctSearchCollector(SearchQueryCollector(viewModel), viewModel))
    }
}
