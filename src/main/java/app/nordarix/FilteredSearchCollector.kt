/*
 * Forwards a search string downstream only when it differs from the filter state's current free
 * text, absent text counting as empty.
 */
package app.nordarix

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredSearchCollector(
    private val downstream: FlowCollector<String>,
    private val viewModel: NordaRixViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val temp = viewModel.filterOptionsState.value?.freeText?.searchText
        if (value != temp.orEmpty()) {
            downstream.emit(value)
        }
    }

}
