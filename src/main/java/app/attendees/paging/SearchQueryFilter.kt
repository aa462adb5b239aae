package app.attendees.paging

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes a search query downstream only when it differs from the
 * search text already set in the filter options.
 */
internal class SearchQueryFilter(private val downstream: FlowCollector<String>, private val viewModel: AttendeeListViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // An unchanged query is dropped, so an identical search never retriggers a filter update.
        if(value != viewModel.filterOptions.value.searchText) {
            downstream.emit(value)
        }
    }
}
