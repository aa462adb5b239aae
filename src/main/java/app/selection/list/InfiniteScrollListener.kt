/*
 * Loads further pages of a RecyclerView list as the user scrolls near its end. Scroll callbacks
 * emit signals into a shared flow. A coroutine in the lifecycle scope collects that flow through
 * throttleFirst and calls the subclass's loadNextPage, so a burst of scroll events leads to fewer
 * load requests.
 */
package app.selection.list

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flow.util.throttleFirst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class InfiniteScrollListener(
    lifecycleScope: LifecycleCoroutineScope,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    private val threshold = 0
    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails, and signals
     * that arrive while the collector is busy collapse into one pending signal.
     */
    private val events = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var scope: CoroutineScope? = null

    abstract fun loadNextPage()

    init {
        lifecycleScope.launch {
            events.throttleFirst().collect {
                loadNextPage()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward scrolls never request a page.
        if (dy < 0) return
        val visibleItemCount: Int = recyclerView.childCount
        val totalItemCount: Int = layoutManager.itemCount
        // Example: 50 items, 10 attached children and first visible position 40 give 50 - 10 = 40
        // <= 40 + 0, so a signal is emitted; at first visible position 39 nothing is emitted.
        val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
        // Request the next page once the end of the list comes within the threshold
        if (totalItemCount - visibleItemCount <= firstVisibleItemPosition + threshold) {
            events.tryEmit(Unit)
        }
    }
}
