/*
 * Turns search input into filter updates: subscribe collects the view model's search query state,
 * drops immediate repeats and waits for a pause in typing. SearchTermFilter then skips text whose
 * trimmed form equals the current search text, and SearchTermCollector posts a
 * FilterOptionsChanged signal. The filter options state is not changed here; only the event is
 * emitted.
 */
package app.allcontacts

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import contactlist.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class SearchSubscriptionJob(
    private val viewModel: AllContactsListViewModel,
) {
    /**
     * Waits 300 ms via debounce, and skips terms that match the current search text after trimming,
     * before updating filter options.
     */
    suspend fun subscribe() {
        // distinctUntilChanged compares raw values, so "ab" followed by "ab " passes it; the trim
        // check downstream then drops the second if it equals the current search text.
        viewModel.searchQueryState.distinctUntilChanged()
            .debounce(300L)
            .collect(collector = SearchTermFilter(
                downstream = SearchTermCollector(viewModel),
                viewModel = viewModel,
            ))
    }

    private class SearchTermCollector(
        private val viewModel: AllContactsListViewModel,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            val currentOptions = viewModel.filterOptionsState.value
            val nextOptions = currentOptions.copy(
                searchText = value.trim(),
                listTypes = currentOptions.listTypes,
            )
            viewModel.uiEvents.tryEmit(
                UiEvent.SignalEvent(
                    signal = AllContactsListAction
                        .FilterOptionsChanged(nextOptions)
                )
            )
        }
    }
}
