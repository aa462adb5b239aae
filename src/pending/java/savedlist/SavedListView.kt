package savedlist

import actionstate.ScopedTaskRunner
import androidx.lifecycle.z_2
import app.event.SavedListArgs

/**
 * Screen contract for the saved list; messages and dialogs take resource ids, while snackbars take
 * ready text.
 */
interface SavedListView : ScopedTaskRunner {
    fun showLoading()
    fun showSavedListError(messageResId: Int)
    fun getSavedLists(): z_2<*>
    fun showFilters(args: SavedListArgs)
    fun showSavedListCount(count: Int)
    fun showSavedListMessage(messageResId: Int)
    fun showSavedListDialog(dialogResId: Int)
    fun showSnackbar(message: String)
    fun getUpdateStates(): z_2<*>
    fun getSavedListTitle(count: Int): String
}
