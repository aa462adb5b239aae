/*
 * Filters the current view state by the search text on the caller's context. It then switches to
 * the main dispatcher to publish the result, which may be null.
 */
package com.norrovan.plugins

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchRelaySubscriptionCoroutine(
    private val viewModel: PluginsActivityViewModel,
    private val searchText: String
) {

    suspend fun run() {
        val filteredState = viewModel.viewState.value?.filterBy(searchText)

        withContext(Dispatchers.Main.immediate) {
            FilterUpdateCoroutine(viewModel, filteredState).run()
        }
    }

}
