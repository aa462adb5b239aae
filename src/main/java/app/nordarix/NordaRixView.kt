package app.nordarix

import actionstate.ScopedTaskRunner
import androidx.annotation.StringRes
import app.displaynote.DisplayNoteInfo
import app.ui.search.SearchBarState
import kotlinx.coroutines.flow.MutableSharedFlow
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
    val noteEvents: SharedFlow<Boolean>
    val snackbarEvents: SharedFlow<Any>

    // The list's states and its one-off events: whether a display note is available, the note to
    // show, going back, and the search bar opening or closing.
    val state: StateFlow<NordaRixState>
    val resultAvailable: SharedFlow<Boolean>
    val displayNotes: SharedFlow<DisplayNoteInfo>
    val navigateBackEvents: SharedFlow<Unit>
    val searchBarEvents: MutableSharedFlow<SearchBarState.Event>

    fun navigateBack()
    fun expandSearch()
    fun collapseSearch()
    fun openSelectionList()
    fun emitPendingDisplayNote()
    fun onSaveNote(position: Int)
    fun addToSchedule(position: Int)
    fun resetFilters()

    // The screen's names for the same calls.
    fun openFilters() = openSelectionList()
    fun onDisplayNoteClicked() = emitPendingDisplayNote()
    val displayNoteEvents: SharedFlow<DisplayNoteInfo>
    fun getActionStates() = scope
}
