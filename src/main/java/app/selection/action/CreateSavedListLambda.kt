/*
 * Builds a new saved list from the current search criteria with the given name, description and
 * team-sharing flag, owned by the channel's list name, and launches CreateSavedListCoroutine on
 * the IO dispatcher to store it.
 */
package app.selection.action

import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionSavedList
import com.norrovan.selections.data.SelectionSavedListInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class CreateSavedListLambda(
    private val actionHelper: SelectionRecipientListActionHelper,
    private val configuration: SelectionConfiguration
) : (String, String?, Boolean) -> Unit {
    override fun invoke(name: String, description: String?, sharedWithTeam: Boolean) {
        with(actionHelper.channel) {
            // The viewModel's list name is used as the owner id and as the key into the
            // configuration's same-organisation participants.
            val userNuid = listName
            val searchCriteria = actionHelper.createSavedViewCriteria()
            // Positional arguments follow the constructor order: null, owner id, name,
            // description, null, the sharing flag and the criteria.
            val savedList = SelectionSavedList(
                null,
                userNuid,
                name,
                description,
                null,
                sharedWithTeam,
                searchCriteria
            )
            // isShared is always false here; owner is null when the map has no entry for the list
            // name.
            val savedListInfo = SelectionSavedListInfo(
                savedList = savedList,
                isShared = false,
                owner = configuration.metaData.sameOrgNorleVikMap[userNuid]
            )
            // Criteria are read on the calling thread before launching, so the list reflects the
            // filters at the moment of the call.
            coroutineScope.launch(Dispatchers.IO) {
                CreateSavedListCoroutine(savedListInfo, actionHelper).execute()
            }
        }
    }
}
