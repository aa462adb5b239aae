package savedlist

import com.norrovan.selections.data.SelectionSavedListInfo

/**
 * Deletes and updates saved views on the server.
 */
interface SavedViewRepository {
    suspend fun deleteSavedView(savedViewId: String)

    suspend fun updateSavedView(savedViewInfo: SelectionSavedListInfo): SelectionSavedListInfo
}
