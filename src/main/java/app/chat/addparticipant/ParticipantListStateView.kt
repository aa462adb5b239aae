/*
 * Maps the generic view-state callbacks of ViewStateFragment onto the add-participant screen's own
 * abstract methods, so an implementing screen writes only those. Each override forwards to exactly
 * one abstract method, and every override whose state is nullable ignores a null state and calls
 * nothing.
 */
package app.chat.addparticipant

import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.NetworkEmptyState
import viewstate.ViewState
import viewstate.ViewStateFragment

/**
 * The state callbacks of the add-participant screen under the names the screen gives them, fed by
 * the shared view-state handling of [ViewStateFragment].
 */
interface ParticipantListStateView :
    ViewStateFragment<ParticipantListState.ListLoaded, ParticipantListState.Empty, NetworkEmptyState, ParticipantListState.Error> {

    /**
     * This onDataLoaded is the ViewState overload that the screen implements, distinct from the
     * ListLoaded? override below.
     */
    fun onDataLoaded(viewState: ViewState)
    fun onDataUpdated(viewState: ViewState)
    fun onLoadingState()
    fun onContentState()
    fun onLoadingStateChanged(state: Any)
    fun onPaginationStateChanged(state: Any)
    fun onEmptyState(state: EmptyViewState)
    fun onEmptyStateUpdated(state: EmptyViewState)
    fun onNetworkEmptyState(state: NetworkEmptyState)
    fun onNetworkEmptyStateUpdated(state: NetworkEmptyState)
    fun onErrorState(state: ErrorViewState)
    fun onErrorStateUpdated(state: ErrorViewState)
    fun isLoadMoreEnabled(): Boolean
    fun setStateGravity(gravity: Int)
    fun onRetryClicked()

    /**
     * Fresh list content goes to onDataUpdated, while a first load goes through onDataLoaded
     * below.
     */
    override fun setDataContent(state: ParticipantListState.ListLoaded?) { state?.let { onDataUpdated(it) } }
    /**
     * The cast to ViewState makes the call resolve to the abstract ViewState overload rather than
     * this override.
     */
    override fun onDataLoaded(state: ParticipantListState.ListLoaded?) { state?.let { onDataLoaded(it as ViewState) } }
    override fun showLoading() = onLoadingState()
    override fun hideLoading() = onContentState()
    /**
     * Loading-state and pagination-state changes both arrive as Any and are passed on untyped.
     */
    override fun onStateReceived(state: Any?) { state?.let(::onLoadingStateChanged) }
    override fun onStateHandled(state: Any?) { state?.let(::onPaginationStateChanged) }
    override fun showEmpty(state: ParticipantListState.Empty?) { state?.let(::onEmptyState) }
    override fun setEmptyContent(state: ParticipantListState.Empty?) { state?.let(::onEmptyStateUpdated) }
    override fun showNetworkEmpty(state: NetworkEmptyState?) { state?.let(::onNetworkEmptyState) }
    override fun setNetworkEmptyContent(state: NetworkEmptyState?) { state?.let(::onNetworkEmptyStateUpdated) }
    override fun showErrorContent(state: ParticipantListState.Error?) { state?.let(::onErrorState) }
    override fun setErrorContent(state: ParticipantListState.Error?) { state?.let(::onErrorStateUpdated) }
    /**
     * Answers with isLoadMoreEnabled, and setContentState passes its Int on as a gravity.
     */
    override fun isEmptyShown(): Boolean = isLoadMoreEnabled()
    override fun setContentState(state: Int) = setStateGravity(state)
    override fun retry() = onRetryClicked()
}
