/*
 * Sends an edited saved list to the repository and mirrors the returned info in the view-model.
 * The matching entry in the configuration's saved searches is replaced, and the active saved list
 * in the filter options becomes a clean copy when it is the same list. Configuration and filter
 * options are read again after the repository call, and a snackbar follows; any exception is shown
 * as an error.
 */
package app.selection.action

import app.event.SelectionRepository
import com.norrovan.selections.data.SelectionSavedListWithDirtyState
import com.norrovan.selections.data.SelectionSavedListInfo
import com.norrovan.selections.data.SelectionSavedList
import copies.CopyKeys
import kotlinx.coroutines.delay
import staticdata.UiCopyKey

class UpdateSavedListContinuation(private val info: SelectionSavedListInfo, private val helper: SelectionRecipientListActionHelper) {
    
    suspend fun invoke() {
        val viewModel = helper.channel
        
        try {
            delay(300) // Little delay
            
            viewModel.showLoading()
            val updatedInfo = (viewModel.savedListUseCase as SelectionRepository).updateSavedView(info)
            
            // A null configuration gives an empty list here, and the later copy then sets the
            // configuration to null.
            val selectionConfiguration = viewModel.configState.value?.mySavedSearches?.toMutableList() ?: ArrayList()
            
            val updatedList = updatedInfo.savedList
            
            val updatedSearches: MutableList<SelectionSavedList> = mutableListOf()
            
            // Replace the updated saved list, keep the others
            for (it in selectionConfiguration) {
                // Entries are matched by id; ids [1, 2, 3] with an edited list 2 give [1, updated,
                // 3], and every entry sharing that id is replaced.
                updatedSearches.add(if (it.id == info.savedList.id) updatedList else it)
            }

            val filterOptions = viewModel.filterOptionsState.value

            viewModel.setFilterOptions(filterOptions?.let {
                // Only the selected saved list, when it is the updated one, is replaced, as a clean one
                val dirtyState = if (it.savedListWithDirtyState != null && it.savedListWithDirtyState.activeSavedList.savedList.id == info.savedList.id) {
                    // The false flag marks the replaced active saved list as not dirty.
                    SelectionSavedListWithDirtyState(updatedInfo, false)
                } else it.savedListWithDirtyState
                it.copy(savedListWithDirtyState = dirtyState)
            })

            val config = viewModel.configState.value
            
            viewModel.setConfiguration(config?.copy(
                mySavedSearches = updatedSearches.toList()
            ))
            viewModel.showSnackbar(helper.uiCopiesProvider.formatCopy(CopyKeys.SAVED_LIST_UPDATE_SUCCESS), 100)
        } catch (e: Exception) {
            viewModel.showError(helper.uiCopiesProvider, e, UiCopyKey.Ok)
        }
    }
}
