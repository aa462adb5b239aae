/*
 * Declares the contract for the add-participant list screen and adapts the generic pagination
 * controller onto screen-specific callbacks. Implementers supply the flows and handlers. The
 * default members only forward: eventFlow mirrors getViewState, refresh calls onPulledToRefresh,
 * and each pagination call lands on its on-prefixed counterpart.
 */
package app.chat.addparticipant

import actionstate.ScopedTaskRunner
import activityselection.RouteRelays
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import com.norrovan.chat.data.ChannelMetaData
import kotlin.coroutines.CoroutineContext
import pagination.PaginationController
import pagination.PaginationState

interface AddParticipantListView : ScopedTaskRunner, PaginationController {
    fun getSearchBar(): RouteRelays
    val listFlow: SharedFlow<ChannelMetaData>
    val filterFlow: SharedFlow<Boolean>
    val eventFlow: StateFlow<ParticipantListState> get() = getViewState()
    val backgroundContext: CoroutineContext
    fun getViewState(): StateFlow<ParticipantListState>
    fun getStateFlow(): StateFlow<PaginationState>
    /**
     * Forwarding keeps a single implementation point, so overriding getStateFlow, onLoadMore or
     * onRetryPage also changes what the pagination side sees.
     */
    override fun getPaginationState() = getStateFlow()
    fun onLoadMore()
    override fun loadNextPage() = onLoadMore()
    fun onRetryPage()
    override fun retry() = onRetryPage()
    fun onPulledToRefresh()
    fun refresh() = onPulledToRefresh()
    /** True once a list state is built, so the pull-to-refresh spinner stops. */
    fun refreshCompleted() = filterFlow
    fun actionStates() = scope
    fun hideKeyboard()
    fun start()
    fun scrollToPosition(position: Int)
    fun dismiss()
    fun showLoading()
    fun showMessage(message: String?)
}
