/*
 * Runs a saved-view update for the view model. It shows progress, sends the update through the
 * repository and swaps the matching row in the loaded list. The rebuilt rows go to
 * UpdateSavedViewEmitContinuation on the main dispatcher, because LiveData.setValue must run
 * there. A success copy follows, and any exception along the way is reported through reportError
 * with an Ok action instead.
 */
package savedlist

import com.norrovan.selections.data.SelectionSavedListInfo
import copies.CopyKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import savedlist.SavedListAndFilterViewModel.ViewState
import savedlist.SavedViewListItem.SavedViewItemViewModel
import selection.filter.SavedListCallbacks
import staticdata.UiCopyKey

class UpdateSavedViewContinuation(val viewModel: SavedListAndFilterViewModel,
    private val info: SelectionSavedListInfo
) {
    suspend operator fun invoke() {
        try {
            viewModel.showInProgress()
            val updatedList = viewModel.savedListRepository.updateSavedView(info)
            // The shared callback fires only when the current state has an origin.
            if (viewModel.currentState?.origin != null) {
                SavedListCallbacks.onShared?.invoke(updatedList)
            }
            // If the rows are not loaded, no list is rebuilt, but the success copy still shows.
            when (val state = viewModel.viewState.value) {
                is ViewState.DataLoaded -> {
                    val updatedViewItems = state.itemViewModels.map {
                        // Only the row whose id matches is rebuilt, keeping its applied and
                        // group-edge flags. For example, updating id 7 among rows 3, 7 and 9
                        // replaces only the second.
                        if (it is SavedViewItemViewModel && it.savedViewInfo.savedList.id == updatedList.savedList.id) {
                            SavedViewItemViewModel(updatedList, it.currentlyApplied, it.isLastInGroup, it.isFirstInGroup)
                        } else {
                            it
                        }
                    }
                    // Publish the updated items on the main thread
                    withContext(Dispatchers.Main.immediate) {
                        UpdateSavedViewEmitContinuation(viewModel, updatedViewItems, state)()
                    }
                }
                else -> Unit
            }
            viewModel.notifyProgress(viewModel.uiCopiesProvider.formatCopy(CopyKeys.SAVED_LIST_UPDATE_SUCCESS))
        } catch (e: Exception) {
            viewModel.reportError(viewModel.uiCopiesProvider, e, UiCopyKey.Ok)
        }
    }
}
