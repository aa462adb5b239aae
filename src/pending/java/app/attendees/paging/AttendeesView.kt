package app.attendees.paging

import actionstate.ScopedTaskRunner
import app.attendee.PageLoadState
import kotlinx.coroutines.flow.SharedFlow as t0_2
import kotlinx.coroutines.flow.StateFlow as u0_2

/**
 * Paging view contract. It exposes item, event and load-state streams and runs work through
 * ScopedTaskRunner.
 */
interface AttendeesView : ScopedTaskRunner {
    val itemsFlow: t0_2<Any>
    val errorState: u0_2<String?>
    val loadingState: u0_2<PageLoadState>
    val eventFlow: t0_2<Any>
    val stateFlow: u0_2<PageLoadState>

    fun showPageNumber(page: Int)
    fun showLoading()
    fun hideLoading()
    fun showError(message: String)
    fun onLoadComplete()
    fun onRefresh()
    /**
     * Receives paging signals from the view.
     */
    fun onPageSignal(signal: AttendeesSignal)
    fun scrollToPage(page: Int)
    fun highlightOrganization(organizationId: Int)
}
