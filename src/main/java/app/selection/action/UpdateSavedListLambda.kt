/*
 * Replaces the saved search whose id matches the updated list in the configuration, keeping the
 * order and every other entry, then stores the new configuration.
 */
package app.selection.action

import com.norrovan.selections.data.SelectionSavedListInfo

class UpdateSavedListLambda(
    private val actionHelper: SelectionRecipientListActionHelper
) : (SelectionSavedListInfo) -> Unit {

    override fun invoke(updatedListInfo: SelectionSavedListInfo) {
        val viewModel = actionHelper.channel

        // An id with no match leaves the entries unchanged; with no saved searches the result is
        // empty.
        val updatedMySavedSearches = (viewModel.configState.value?.mySavedSearches?.toMutableList() ?: mutableListOf())
            .map { savedList ->
                if (savedList.id == updatedListInfo.savedList.id) {
                    updatedListInfo.savedList
                } else {
                    savedList
                }
            }

        val updatedConfiguration = viewModel.configState.value?.copy(mySavedSearches = updatedMySavedSearches.toList())
        viewModel.setConfiguration(updatedConfiguration)
    }
}
