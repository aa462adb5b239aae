/*
 * Creates a saved list through the use case, then makes it the active, non-dirty saved list in the
 * filter options and appends it to the configuration's saved searches, ending with a success
 * snackbar. Any exception in these steps is printed and shown as an error with an OK action.
 */
package app.selection.action

import com.norrovan.selections.data.SelectionSavedListInfo
import com.norrovan.selections.data.SelectionSavedListWithDirtyState
import staticdata.UiCopyKey
import copies.CopyKeys

class CreateSavedListCoroutine(
    private val info: SelectionSavedListInfo,
    private val actionHelper: SelectionRecipientListActionHelper
) {

    suspend fun execute() {
        with(actionHelper.channel) {
            try{
                showLoading()
                val createdSavedListInfo = savedListUseCase.createSavedView(info)
                // When no saved searches are held, the created list starts a new empty list.
                val savedLists = this.configState.value?.mySavedSearches?.toMutableList() ?: mutableListOf()
                savedLists.add(createdSavedListInfo.savedList)
                filterOptionsState.value?.copy(
                    savedListWithDirtyState = SelectionSavedListWithDirtyState(createdSavedListInfo, false)
                ).apply {
                    setFilterOptions(this)
                }
                configState.value?.copy(
                    mySavedSearches = savedLists.toList()
                ).apply {
                    setConfiguration(this)
                }

                showSnackbar(actionHelper.uiCopiesProvider.get(CopyKeys.SAVED_LIST_CREATE_SUCCESS), 100
                )
            } catch (e: Exception) {
                e.printStackTrace()
                showError(actionHelper.uiCopiesProvider, e, UiCopyKey.Ok)
            }
        }
    }
}
