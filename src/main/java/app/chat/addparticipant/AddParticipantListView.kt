package app.chat.addparticipant

import actionstate.ScopedTaskRunner
import activityselection.RouteRelays as e5_2
import kotlinx.coroutines.flow.SharedFlow as t0_2
import kotlinx.coroutines.flow.StateFlow as u0_2
import com.norrovan.chat.data.ChannelMetaData
import kotlin.coroutines.CoroutineContext
import pagination.PaginationController
import pagination.PaginationState

/**
 * Adds a search bar, list, filter and event streams, and screen actions to task running and
 * pagination.
 */
interface AddParticipantListView : ScopedTaskRunner, PaginationController {
    fun getSearchBar(): e5_2
    val listFlow: t0_2<ChannelMetaData>
    val filterFlow: t0_2<Boolean>
    val eventFlow: u0_2<ParticipantListState> get() = getViewState()
    val backgroundContext: CoroutineContext
    fun getViewState(): u0_2<ParticipantListState>
    fun getStateFlow(): u0_2<PaginationState>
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
