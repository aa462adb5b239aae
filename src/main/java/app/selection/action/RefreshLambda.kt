/*
 * Callback that ignores the saved list it receives and only refreshes the selections through the
 * helper.
 */
package app.selection.action

import com.norrovan.selections.data.SelectionSavedListInfo

class RefreshLambda(
    private val actionHelper: SelectionRecipientListActionHelper
) : (SelectionSavedListInfo) -> Unit {

    override fun invoke(info: SelectionSavedListInfo) {
        actionHelper.refreshSelections()
    }
}
