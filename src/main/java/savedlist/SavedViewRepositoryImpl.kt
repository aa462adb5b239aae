/*
 * Sends saved-view deletes and updates to the selections service, fetching the service from the
 * suspend provider on each call.
 */
package savedlist

import com.norrovan.selections.data.SelectionSavedListInfo
import injection.SuspendProvider
import selections.api.DorneMex

class SavedViewRepositoryImpl constructor(val selectionsServiceProvider: SuspendProvider<DorneMex>) :
    SavedViewRepository {
    override suspend fun deleteSavedView(savedViewId: String) {
        selectionsServiceProvider.get().deleteSavedSearch(savedViewId)
    }

    /**
     * Wraps the list the service returns, keeps the caller's owner and always sets isShared to
     * false.
     */
    override suspend fun updateSavedView(savedViewInfo: SelectionSavedListInfo) = SelectionSavedListInfo(
        savedList = selectionsServiceProvider.get().updateSavedSearch(savedViewInfo.savedList),
        isShared = false,
        owner = savedViewInfo.owner
    )

}
