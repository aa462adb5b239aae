/*
 * Concrete scroll listener that forwards each throttled page request to the pagination
 * controller's loadNextPage. Scroll detection and throttling come from InfiniteScrollListener.
 */
package pagination.ui

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import pagination.PaginationController

class LinearInfiniteScrollListener(
    layoutManager: LinearLayoutManager,
    private val viewModel: PaginationController,
    scope: LifecycleCoroutineScope
) : InfiniteScrollListener(scope, layoutManager) {
    override fun loadNextPage() {
        viewModel.loadNextPage()
    }
}
