/*
 * Attendee list scroll listener that asks the fragment's view model to show loading for each page
 * request; it needs a LinearLayoutManager, or the cast throws.
 */
package app.attendees.ui

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearScrollListener(
    private val fragment: AttendeeListFragment,
    impl: LifecycleCoroutineScope,
    layoutManager: RecyclerView.LayoutManager?
) : InfiniteScrollListener(impl, layoutManager as LinearLayoutManager) {

    override fun loadNextPage() {
        fragment.viewModel.showLoading()
    }
}
