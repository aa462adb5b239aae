/*
 * Infinite-scroll listener for the recipient list that asks the fragment's view model for the next
 * page.
 */
package app.selection.list

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrovan.selections.ui.SelectionRecipientListFragment

/**
 * The layout manager must be a LinearLayoutManager or a subclass; null or any other type makes the
 * cast, and so construction, throw.
 */
internal class SelectionScrollListener(
    private val fragment: SelectionRecipientListFragment,
    scope: LifecycleCoroutineScope,
    layoutManager: RecyclerView.LayoutManager?
) : InfiniteScrollListener(scope, layoutManager as LinearLayoutManager) {
    /**
     * Reaching the end of the list loads the next page of recipients.
     */
    override fun loadNextPage() {
        fragment.viewModel.loadNextPage()
    }
}
