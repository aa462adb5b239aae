/*
 * Waits until queries have paused for 600 ms, drops any that equal the current searchText through
 * SearchQueryFilter, and copies the rest into filterOptions. The call suspends for as long as
 * searchQueries keeps emitting.
 */
package app.attendees.paging

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.FlowCollector

/**
 * Debounces the search queries and writes each new one into the filter options.
 */
internal class SubscribeToSearchFlow(private val viewModel: AttendeeListViewModel) {
    suspend operator fun invoke() =
            viewModel.searchQueries.debounce(600L)
                    .collect(
                            SearchQueryFilter(
                                    object : FlowCollector<String> {
                                        override suspend fun emit(value: String) {
                                            // Copying keeps the other filter options unchanged.
                                            viewModel.filterOptions.value.copy(searchText = value).also {
                                                viewModel.filterOptions.value = it
                                            }
                                        }
                                    }, viewModel))
}
