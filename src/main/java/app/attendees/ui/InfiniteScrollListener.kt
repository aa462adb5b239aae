/*
 * Triggers loading of the next page when a downward scroll brings a linear list near its end. Each
 * scroll event that passes the end check pushes a signal into a one-slot shared flow. A coroutine
 * started at construction in the given lifecycle scope throttles those signals to one per 500 ms
 * and calls the subclass's loadNextPage for each signal that gets through.
 */
package app.attendees.ui

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class InfiniteScrollListener(
    impl: LifecycleCoroutineScope,
    val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    private val threshold = 0
    private var job: CoroutineScope? = null

    private val throttleRequests: MutableSharedFlow<Unit> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        impl.launch {
            throttleRequests
                .throttleFist(500)
                .collect {
                    loadNextPage()
                }
        }
    }

    /**
     * Upward scrolls never request a page, but a scroll with zero dy still runs the check.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scrolled up.
        if (dy < 0) {
            return
        }
        val visibleItemCount = recyclerView.childCount
        val endOfDataIndex = layoutManager.findLastVisibleItemPosition()
        val wholeDataSetCount = layoutManager.itemCount
        // Check if near the end of the list.
        val isNearEnd = wholeDataSetCount - visibleItemCount <= endOfDataIndex + threshold
        if (isNearEnd) {
            throttleRequests.tryEmit(Unit)
        }
    }

    /**
     * Extending the class should implement a function to load the next page.
     */
    abstract fun loadNextPage()
}
