/*
 * Removes the saved list with the given id from the configuration's saved searches and, when it is
 * the active saved list in the filter options, refreshes the selections.
 */
package app.selection.action

class DeleteSavedListLambda(
    private val actionHelper: SelectionRecipientListActionHelper
) : (String) -> Unit {
    override fun invoke(listId: String) {
        actionHelper.channel.also {
            it.setConfiguration(it.configState.value?.copy(
                mySavedSearches = it.configState.value?.mySavedSearches?.filterNot { savedList -> savedList.id == listId } ?: emptyList()
            ))
            if (it.filterOptionsState.value?.savedListWithDirtyState?.activeSavedList?.savedList?.id == listId) {
                actionHelper.refreshSelections()
            }
        }
    }
}
