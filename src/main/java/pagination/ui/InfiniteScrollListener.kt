/*
 * Detects when a downward scroll brings a linear list's end close and requests another page.
 * Requests pass through a shared flow and are throttled, so a burst of scroll callbacks does not
 * trigger a load each. A coroutine started at construction in the given lifecycle scope collects
 * that flow and calls loadNextPage through ScrollRequestCollector; subclasses supply loadNextPage.
 */
package pagination.ui

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flow.util.throttleFirst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class InfiniteScrollListener(
    scope: LifecycleCoroutineScope,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    lateinit var scope: CoroutineScope
    val threshold: Int = DEFAULT_THRESHOLD
    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails; while a request
     * is pending, a newer one replaces it instead of queuing.
     */
    private val requestChannel = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        // Collection lasts as long as the lifecycle scope, so page requests stop once that scope
        // is cancelled.
        scope.launch{
            requestChannel.throttleFirst().collect(ScrollRequestCollector(this@InfiniteScrollListener))
        }
    }

    abstract fun loadNextPage();

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        // Only negative dy returns early; a zero dy, such as the callback RecyclerView sends after
        // layout, still runs the threshold check.
        if (dy < 0) {

            return
        }

        val visibleItemCount: Int = recyclerView.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

        // Ask for the next page once the end of the list comes within the threshold
        val reachedThreshold: Boolean = (totalItemCount - visibleItemCount) <= (pastVisibleItems + threshold)

        // For example, with 50 items, 10 attached children and the first visible position at 40,
        // the check is 50 - 10 = 40 <= 40 + 0, so a request fires; at position 39 it does not.
        if (reachedThreshold) {

            requestChannel.tryEmit(Unit)
        }
    }

    companion object {
        private const val DEFAULT_THRESHOLD: Int = 0
    }
}
