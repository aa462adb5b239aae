package savedlist

import actionstate.ScopedTaskRunner
import androidx.lifecycle.MutableLiveData
import app.event.SavedListArgs

/**
 * Screen contract for the saved list: the loaded rows, the close signal and the row actions, each
 * given the row's position in the list.
 */
interface SavedListView : ScopedTaskRunner {
    fun onBackClicked()
    fun applyClicked(position: Int)
    val savedLists: MutableLiveData<SavedListAndFilterViewModel.ViewState>
    fun showFilters(args: SavedListArgs)
    fun clearClicked(index: Int)
    fun showSavedListMessage(position: Int)
    fun deleteSavedViewClicked(position: Int)
    fun showSnackbar(id: String)
    val updateStates: MutableLiveData<Boolean>
    fun getSavedListName(position: Int): String
}
