package app.nordarix

import actionstate.ScopedTaskRunner
import androidx.annotation.StringRes
import app.ui.state.UiErrorState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import pagination.PaginationController

// Declare interface with all View interactions
interface NordaRixView : ScopedTaskRunner, PaginationController {
    fun start()
    fun onSearchQueryChanged(s: String)
    /**
     * Index is a position in the current recycler data, as for onItemClick and onNoteSaved.
     */
    fun onFavouriteClick(index: Int)
    fun onResume()
    fun onRetry()
    fun hideKeyboard()
    fun onItemClick(index: Int)
    fun onBackPressed()
    fun showErrorSnackbar(@StringRes message: Int)
    fun onRefresh()
    fun onNoteSaved(index: Int)

    /**
     * Null means no error is shown. As a StateFlow it replays the latest error to new collectors,
     * unlike the SharedFlows below.
     */
    val errorFlow: StateFlow<UiErrorState?>
    val events: SharedFlow<Any>
    val noteEvents: SharedFlow<Any>
    val snackbarEvents: SharedFlow<Any>

}
