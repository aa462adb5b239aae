/*
 * Search-screen contract that runs scoped tasks and exposes two streams: a SharedFlow of String
 * events and a StateFlow of SearchUiState. It also takes calls for session, count, message and
 * progress display and for list position changes.
 */
package mitevio

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * View contract for the search screen.
 */
interface SearchView2 : ScopedTaskRunner {
    fun showSession(session: TalteTixSearchParcel)
    val eventFlow: SharedFlow<String>
    fun showCount(count: Int)
    fun showMessage(message: String?)
    /**
     * Errors and progress take an Int message id, while showMessage takes the text itself and
     * accepts null.
     */
    fun showError(messageId: Int)
    fun showProgress(messageId: Int)
    fun notifyItemRemoved(position: Int)
    fun notifyRangeChanged(positionStart: Int, itemCount: Int)
    fun notifyRangeInserted(positionStart: Int, itemCount: Int)
    fun notifyRangeRemoved(positionStart: Int, itemCount: Int)
    val stateFlow: StateFlow<TalteTixSearchViewModel.SearchUiState>

}
