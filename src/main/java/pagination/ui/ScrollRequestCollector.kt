/*
 * Calls the listener's loadNextPage for every throttled scroll request it receives; the Unit value
 * carries no data.
 */
package pagination.ui

import kotlinx.coroutines.flow.FlowCollector

class ScrollRequestCollector(
    private val listener: InfiniteScrollListener
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        listener.loadNextPage()
    }
}
