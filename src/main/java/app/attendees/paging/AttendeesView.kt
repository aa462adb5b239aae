/*
 * Declares what an attendees paging screen exposes and accepts: read-only flows for items, errors,
 * load progress and one-off events, plus commands for paging, refresh, search, filters and
 * navigation. It also extends ScopedTaskRunner, so every implementation carries that interface's
 * members as well.
 */
package app.attendees.paging

import actionstate.ScopedTaskRunner
import actionstate.ActionState
import app.attendee.PageLoadState
import com.norrovan.attendees.data.OrganizationData
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface AttendeesView : ScopedTaskRunner {
    val itemsFlow: SharedFlow<Any>
    val errorState: StateFlow<String?>
    val loadingState: StateFlow<PageLoadState>
    val eventFlow: SharedFlow<Any>
    val stateFlow: StateFlow<PageLoadState>

    fun showPageNumber(page: Int)
    fun showLoading()
    fun hideLoading()
    fun showError(message: String)
    fun onLoadComplete()
    fun onRefresh()
    /**
     * Takes the same PageSignal type that PagedListLoader.collectPages reads, which covers load
     * signals and organization clicks.
     */
    fun onPageSignal(signal: AttendeesViewModel.PageSignal)
    fun scrollToPage(page: Int)
    fun highlightOrganization(organizationId: Int)

    // What the attendee list fragment calls.
    fun viewState(): Flow<AttendeeListViewModel.ViewState>
    fun uiActions(): Observable<ActionState>
    fun refreshFinished(): Flow<Boolean>
    fun openOrganization(): Flow<OrganizationData>
    fun openFilters()
    fun filterCount(): Flow<Int>
    fun footerState(): Flow<PageLoadState>
    fun refresh()
    fun onSearchTextChanged(text: String?)
    fun start(args: EventScreenArgs)
}
