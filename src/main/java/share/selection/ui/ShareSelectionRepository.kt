/*
 * Passes share-selection calls straight to the DorneMex service and gets that service from the
 * suspend provider on every call. It fetches the share list for a selection, creates a share, and
 * deletes one by id.
 */
package share.selection.ui

import com.norrovan.selections.shareselections.CreateShareSelectionRequest
import com.norrovan.selections.shareselections.CreateShareSelectionResponse
import com.norrovan.selections.shareselections.ShareSelectionResponse
import injection.SuspendProvider
import selections.api.DorneMex

class ShareSelectionRepository(
    private val dorneMexServiceProvider: SuspendProvider<DorneMex>,
) {
    //Share selection
    suspend fun fetchShareSelectionParticipantsList(selectionId: String): ShareSelectionResponse {
        return dorneMexServiceProvider.get().findShareList(selectionId)
    }

    suspend fun shareSelections(request: CreateShareSelectionRequest): CreateShareSelectionResponse {
        return dorneMexServiceProvider.get().createShare(request)
    }

    /**
     * Errors from the provider or the service are not caught here and reach the caller.
     */
    suspend fun deletedSharedSelection(
        sds: String,
    ) {
        dorneMexServiceProvider.get().deleteShare(sds)
    }
}
