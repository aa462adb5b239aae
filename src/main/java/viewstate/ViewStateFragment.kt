/*
 * Defines the hooks a fragment implements to render four kinds of screen state, plus a helper that
 * drives them. setupViewState collects a StateFlow on the view lifecycle. For every state that
 * arrives while the fragment is added, it calls onStateReceived, runs the branch for the first
 * matching type (loading, data, empty, error, then network-empty) and then calls onStateHandled.
 * Each branch rearranges the same shared views: the container, which it clears and refills with a
 * loading or error view, the loading and item view sets, and the optional swipe-refresh layout.
 * States of any other type only reach the two bracketing hooks.
 */
package viewstate

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.listeners.gone
import app.ui.listeners.invisible
import app.ui.listeners.visible
import app.ui.state.UiErrorState
import beyondordinary.events.mobile.possible.R
import com.norrovan.base.ErrorView
import com.norrovan.base.shimmer.LoaderType
import com.norrovan.base.shimmer.LoadingCell
import com.norrovan.base.shimmer.PradarshanLoadingView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import text.utils.dpToPx

/**
 *
 * Interface to be used by fragments.
 *
 * Common functionality is dispatched to [ViewStateFragmentHelper].
 *
 * @param D generic state for data without transformation
 * @param E generic state for empty state
 * @param N generic state for network empty state
 * @param F generic state for error state
 * */


interface ViewStateFragment<D : DataViewState, E : EmptyViewState, N : NetworkEmptyState, F : ErrorViewState> {

    /**
     * May be null; every use in the helper goes through ?., so a fragment without pull-to-refresh
     * can return null.
     */
    fun getSwipeRefreshLayout(): SwipeRefreshLayout?

    fun getContainer(): LinearLayout

    /**
     * The helper joins this set with getItemViews using +, so a view that appears in both sets is
     * toggled only once.
     */
    fun getLoadingViews(): Set<View>

    fun getItemViews(): Set<View>

    /**
     * Call from on data loaded
     * */
    fun onDataLoaded(state: D?) {}

    /**
     * Call before when receiving a state to manage internal view state
     * */
    fun onStateReceived(state: Any?) {}

    /**
     * Call after state has been handled.
     * */
    fun onStateHandled(state: Any?) {}

    fun setDataContent(state: D?)

    fun setEmptyContent(state: E?)

    fun setErrorContent(state: F?)

    /**
     * Call from inside error handling function.
     * */
    fun showErrorContent(state: F?)

    fun showNetworkEmpty(state: N?)

    fun setNetworkEmptyContent(state: N?)

    /**
     * Defaults to 140. The helper passes it through dpToPx to setColumnCount in the empty, error
     * and network-empty branches.
     */
    fun getRetryDelay(): Float {
        return 140f
    }

    fun setColumnCount(count: Int)

    fun showLoading() {}

    fun isEmptyShown(): Boolean

    fun showEmpty(state: E?)

    fun hideErrorView()

    fun hideShimmer()

    fun hideEmptyView()

    fun hideLoading() {}

    fun retry() {}

    /**
     * The helper passes Gravity constants here: CENTER while loading, and CENTER_HORIZONTAL for
     * the empty, error and network-empty states.
     */
    fun setContentState(state: Int)

    /**
     * Shows an error view with the given message.
     *
     * @param fragment Fragment that shows the error.
     * @param holder Provides the UI copies.
     * @param message Message to show.
     *
     * */
    fun showErrorMessage(fragment: Fragment, holder: UiCopiesHolder, message: String)

    fun clearItems() {}

    /**
     * Shows error state.
     *
     * @param code Error type to show.
     * @param fragment Fragment that shows the error.
     * @param holder Provides the UI copies.
     * */
    fun showErrorState(fragment: Fragment, holder: UiCopiesHolder, code: UiErrorState)

    object ViewStateFragmentHelper {

        /**
         * Sets up the viewstate for the fragment.
         *
         * @param fragment Fragment that shows the error.
         * @param holder Provides the UI copies.
         * @param stateFlow Flow of view states to be shown
         *
         */
        fun <D : DataViewState, E : EmptyViewState, N : NetworkEmptyState, F : ErrorViewState> ViewStateFragment<D, E, N, F>.setupViewState(
            fragment: Fragment,
            holder: UiCopiesHolder,
            stateFlow: StateFlow<*>,
        ) {
            // viewLifecycleOwner throws if the fragment has no view yet, so call this between view
            // creation and destruction; collection is cancelled along with the view lifecycle. A
            // StateFlow hands its current value to a new collector, so the latest state renders at
            // once. Each call starts a separate collector.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                stateFlow.collect { state ->
                    if(fragment.isAdded && isActive) {
                        onStateReceived(state)
                        // Branches are tried in this order, so a state that implements several of
                        // these interfaces is handled only as the first one it matches.
                        when (state) {
                            is LoadingViewState -> {
                                showLoading()
                                // The container is emptied before the loading view is added, so it
                                // ends up holding exactly that one six-cell loading view.
                                getContainer().removeAllViews()
                                setContentState(Gravity.CENTER)
                                setColumnCount(0)
                                val loadingView = PradarshanLoadingView(fragment.requireContext()).apply {
                                    setupView(LoaderType.CellsLoader(listOf(LoadingCell.Cell(itemCount = 6))))
                                }
                                getContainer().addView(loadingView)
                                hideShimmer()
                                hideErrorView()
                                // Pull-to-refresh is hidden while loading and the container is
                                // shown; clearItems then lets the fragment drop its old rows.
                                getSwipeRefreshLayout()?.let(View::gone)
                                getContainer().visible()
                                clearItems()
                            }
                            is DataViewState -> {
                                val dataState = state as? D ?: throw IllegalStateException("data state is not type of F")
                                // setDataContent runs first. After that, the container with any
                                // loading or error view is hidden and cleared, and both view sets
                                // are hidden. This branch itself makes only the swipe-refresh
                                // layout visible, so any view the data needs must be shown by
                                // setDataContent or onDataLoaded.
                                setDataContent(dataState)
                                getContainer().gone()
                                getContainer().removeAllViews()
                                (getItemViews() + getLoadingViews()).forEach(View::gone)
                                getSwipeRefreshLayout()?.let(View::visible)
                                hideLoading()
                                onDataLoaded(dataState)
                            }
                            is EmptyViewState -> {
                                val emptyState = state as? E ?: throw IllegalStateException("empty state is not type of F")
                                setContentState(Gravity.CENTER_HORIZONTAL)
                                setColumnCount(dpToPx(getRetryDelay()).toInt())
                                setEmptyContent(emptyState)
                                (getLoadingViews() + getItemViews()).forEach(View::gone)
                                hideEmptyView()
                                // Stops any running refresh indicator. The layout stays visible in
                                // this branch, unlike in the error branch, which hides it.
                                getSwipeRefreshLayout()?.isRefreshing = false
                                getSwipeRefreshLayout()?.let(View::visible)
                                // ViewStateFragment declares showErrorMessage as a member, so this
                                // call dispatches to the fragment's implementation; a member
                                // always wins over the helper's extension with the same signature.
                                // A null message falls back to the NO_RESULTS_FOUND copy.
                                showErrorMessage(
                                    fragment, holder, emptyState.message ?: holder.uiCopiesProvider.formatCopy(
                                        UiCopyKey.NO_RESULTS_FOUND)
                                )
                                showEmpty(emptyState)
                            }
                            is ErrorViewState -> {
                                val errorState = state as? F ?: throw IllegalStateException("error state is not type of F")
                                setContentState(Gravity.CENTER_HORIZONTAL)
                                setColumnCount(dpToPx(getRetryDelay()).toInt())
                                setErrorContent(errorState)
                                hideShimmer()
                                hideErrorView()
                                getSwipeRefreshLayout()?.isRefreshing = false
                                getSwipeRefreshLayout()?.let(View::gone)
                                // Same member dispatch as showErrorMessage: this reaches the
                                // fragment's showErrorState, not the helper's extension, before
                                // showErrorContent runs.
                                showErrorState(fragment, holder, errorState.type)
                                showErrorContent(errorState)
                            }
                            is NetworkEmptyState -> {
                                val networkEmptyState = state as? N ?: throw IllegalStateException("networkEmpty state is not type of N")
                                // Gravity is set on the container directly as well as through
                                // setContentState.
                                getContainer().gravity = Gravity.CENTER_HORIZONTAL
                                setContentState(Gravity.CENTER_HORIZONTAL)
                                setColumnCount(dpToPx(getRetryDelay()).toInt())
                                setNetworkEmptyContent(networkEmptyState)
                                hideShimmer()

                                hideErrorView()
                                getSwipeRefreshLayout()?.isRefreshing = false
                                getSwipeRefreshLayout()?.let(View::visible)
                                // A null getMessage() falls back to the NO_RESULTS_FOUND copy, as
                                // in the empty branch.
                                showErrorMessage(fragment, holder, networkEmptyState.getMessage() ?: holder.uiCopiesProvider.formatCopy(
                                    UiCopyKey.NO_RESULTS_FOUND
                                ))
                                showNetworkEmpty(networkEmptyState)
                            }
                            else -> {}
                        }
                        // Runs after every state that passed the isAdded and isActive check,
                        // including types that no branch matches.
                        onStateHandled(state)
                    }
                }
            }

        }

        fun <D : DataViewState, E : EmptyViewState, N : NetworkEmptyState, F : ErrorViewState> ViewStateFragment<D, E, N, F>.showErrorState(
            fragment: Fragment,
            holder: UiCopiesHolder,
            type: UiErrorState
        ) {
            // Replaces whatever the container held with a single ErrorView whose retry button
            // calls the fragment's retry, which does nothing unless overridden.
            getContainer().removeAllViews()
            val errorView = ErrorView(fragment.requireContext())
            // Both the empty and the non-empty case call retry from the error view's button.
            if (isEmptyShown()) {
                val retryText = holder.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                errorView.showError(type, retryText) {
                    retry()
                }
            } else {
                val retryText = holder.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                errorView.showError(type, retryText) {
                    retry()
                }
            }
            getContainer().addView(errorView)
            getContainer().visible()
        }

        // These four functions only apply the visible or gone helper to each view in the set the
        // fragment returns.
        fun <D : DataViewState, E : EmptyViewState, N : NetworkEmptyState, F : ErrorViewState> ViewStateFragment<D, E, N, F>.showLoadingViews() {
            getLoadingViews().forEach(View::visible)
        }

        fun <D : DataViewState, E : EmptyViewState, N : NetworkEmptyState, F : ErrorViewState> ViewStateFragment<D, E, N, F>.hideLoadingViews() {
            getLoadingViews().forEach(View::gone)
        }

        fun <D : DataViewState, E : EmptyViewState, N : NetworkEmptyState, F : ErrorViewState> ViewStateFragment<D, E, N, F>.showItemViews() {
            getItemViews().forEach(View::visible)
        }

        fun <D : DataViewState, E : EmptyViewState, N : NetworkEmptyState, F : ErrorViewState> ViewStateFragment<D, E, N, F>.hideItemViews() {
            getItemViews().forEach(View::gone)
        }

        fun <D : DataViewState, E : EmptyViewState, N : NetworkEmptyState, F: ErrorViewState> ViewStateFragment<D, E, N, F>.showErrorMessage(
            fragment: Fragment,
            holder: UiCopiesHolder,
            message: String
        ) {
            // The container is cleared first so the id lookups below can only find the new
            // ErrorView's views. Its layout must contain tvErrorText2 and bErrorRetry; otherwise
            // findViewById yields null and setting the text throws.
            getContainer().removeAllViews()
            val errorView = ErrorView(fragment.requireContext())
            getContainer().addView(errorView)
            getContainer().findViewById<TextView>(R.id.tvErrorText2).text = message
            // The button is hidden with the invisible helper, unlike in the error view built by
            // showErrorState, whose button calls retry.
            getContainer().findViewById<View>(R.id.bErrorRetry).invisible()
            getContainer().visible()
        }

        /**
         * Sets the top margin value of the container.
         *
         * @param topMargin The top margin value in pixels.
         */
        fun <D : DataViewState, E : EmptyViewState, N : NetworkEmptyState, F: ErrorViewState> ViewStateFragment<D, E, N, F>.setTopMargin(topMargin: Int) {
            // Only MarginLayoutParams carry a top margin, so any other params type leaves the
            // margin unchanged. The value is written into the container's existing params object.
            val inputLayoutParams: ViewGroup.LayoutParams = getContainer().layoutParams
            if (inputLayoutParams is ViewGroup.MarginLayoutParams) {
                inputLayoutParams.topMargin = topMargin
            }
        }


    }

}
