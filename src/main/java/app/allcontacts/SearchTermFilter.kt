/*
 * Passes a search value downstream, untrimmed, only when its trimmed form differs from the current
 * search text; a non-String value throws at the cast.
 */
package app.allcontacts

import kotlinx.coroutines.flow.FlowCollector

class SearchTermFilter(
    private val downstream: FlowCollector<String>,
    private val viewModel: AllContactsListViewModel,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val trimmed = (value as String).trim()
        if (trimmed != viewModel.filterOptionsState.value.searchText) {
            downstream.emit(value)
        }
    }
}
