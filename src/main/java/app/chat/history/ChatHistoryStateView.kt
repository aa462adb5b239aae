/*
 * Fits the chat history screen to ViewStateFragment by forwarding a few callbacks and leaving the
 * rest empty. Loading show and hide, error content, the container's gravity and two queries reach
 * the screen. Data, empty and network-empty content and the hide calls do nothing.
 */
package app.chat.history

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.state.UiErrorState
import staticdata.UiCopiesHolder
import viewstate.NetworkEmptyState
import viewstate.ViewStateFragment
import viewstate.ViewStateFragment.ViewStateFragmentHelper.showErrorMessage as showStateMessage
import viewstate.ViewStateFragment.ViewStateFragmentHelper.showErrorState as showStateError

/**
 * The state callbacks of the chat history screen under the names the screen gives them, fed by
 * the shared view-state handling of [ViewStateFragment].
 */
interface ChatHistoryStateView :
    ViewStateFragment<ChatViewState.LoadedState, ChatViewState.Empty, NetworkEmptyState, ChatViewState.ErrorState> {

    val contentViews: Set<View>
    fun onDataHidden(state: ChatViewState.LoadedState)
    fun onLoading(state: ChatViewState.LoadingState)
    fun onLoadingHidden(state: ChatViewState.LoadingState)
    fun onError(state: ChatViewState.ErrorState)
    fun onErrorHidden(state: ChatViewState.ErrorState)
    fun onEmpty(state: Nothing)
    fun onEmptyHidden(state: Nothing)
    fun onStateEntered(state: Any)
    fun onStateExited(state: Any)
    fun onEmptyStateAction()
    fun onRefresh()
    fun isSwipeRefreshEnabled(): Boolean
    fun getStateViewOffset(): Float
    fun setContainerGravity(gravity: Int)

    /**
     * The views that the shared handling treats as the loading views are the screen's content
     * views.
     */
    override fun getLoadingViews(): Set<View> = contentViews
    /**
     * Both loading calls pass the same LoadingState object.
     */
    override fun showLoading() = onLoading(ChatViewState.LoadingState)
    override fun hideLoading() = onLoadingHidden(ChatViewState.LoadingState)
    override fun setDataContent(state: ChatViewState.LoadedState?) {}
    override fun setEmptyContent(state: ChatViewState.Empty?) {}
    /**
     * Errors reach the screen only through setErrorContent; showErrorContent below does nothing.
     */
    override fun setErrorContent(state: ChatViewState.ErrorState?) { state?.let(::onError) }
    override fun showErrorContent(state: ChatViewState.ErrorState?) {}
    override fun showNetworkEmpty(state: NetworkEmptyState?) {}
    override fun setNetworkEmptyContent(state: NetworkEmptyState?) {}
    override fun showEmpty(state: ChatViewState.Empty?) {}
    /**
     * The retry delay is read from getStateViewOffset, and isEmptyShown from
     * isSwipeRefreshEnabled.
     */
    override fun getRetryDelay(): Float = getStateViewOffset()
    override fun setColumnCount(count: Int) {}
    override fun isEmptyShown(): Boolean = isSwipeRefreshEnabled()
    override fun hideErrorView() {}
    override fun hideShimmer() {}
    override fun hideEmptyView() {}
    override fun setContentState(state: Int) = setContainerGravity(state)
    /**
     * The helper functions are imported under other names so that these calls reach them and not
     * these same-named members.
     */
    override fun showErrorMessage(fragment: Fragment, holder: UiCopiesHolder, message: String) =
        showStateMessage(fragment, holder, message)
    override fun showErrorState(fragment: Fragment, holder: UiCopiesHolder, code: UiErrorState) =
        showStateError(fragment, holder, code)
}
