package paginationui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import pagination.PaginationController

/**
 * Runs once the list is bound again: a list that already sits at its end (restored there, or too
 * short to scroll) gets no scroll event, so the next page is asked for here.
 */
class ScrollRestoreRunnable(
    private val fragment: Fragment,
    private val recyclerView: RecyclerView,
    private val controller: PaginationController,
) : Runnable {
    override fun run() {
        if (fragment.isAdded && !recyclerView.canScrollVertically(1)) controller.loadNextPage()
    }
}
