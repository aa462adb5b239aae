/*
 * Callback that launches ApplySavedListCoroutine on the IO dispatcher in the channel's coroutine
 * scope, so the caller returns before the filter options change.
 */
package app.selection.action

import com.norrovan.selections.data.SelectionSavedListInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ApplySavedListLambda(
    private val actionHelper: SelectionRecipientListActionHelper
) : (SelectionSavedListInfo) -> Unit {

    override fun invoke(info: SelectionSavedListInfo) {
        actionHelper.channel.coroutineScope.launch(Dispatchers.IO) {
            ApplySavedListCoroutine(info, actionHelper).execute()
        }
    }
}
