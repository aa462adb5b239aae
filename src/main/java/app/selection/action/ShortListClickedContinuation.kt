/*
 * Toggles the bookmark of the cell at one index and reflects the result on screen. It shows
 * loading, waits, then removes or creates the bookmark, writes the changed id set back to the list
 * state and shows a snackbar. Any exception, including a failed cast of the repository, is shown
 * as an error with an Ok button.
 */
package app.selection.action

import app.melnero.FavouriteAndNoteRepo
import copies.CopyKeys
import kotlinx.coroutines.delay
import staticdata.UiCopyKey

class ShortListClickedContinuation(private val helper: SelectionRecipientListActionHelper, private val index: Int) {
    
    suspend fun invoke() {
        val viewModel = helper.channel
        
        try {
            // No cell at the index ends the call before loading is shown.
            val it = helper.getItemAt(index) ?: return
            
            viewModel.showLoading()

            delay(300) // Little delay
            
            val currentState = viewModel.savedListItems.value
            // The id set is copied from the state read before the bookmark call.
            val updatedIds = currentState.bookmarkedIdList.toMutableSet()
            // A null flag counts as not shortlisted, so the tap creates a bookmark.
            val shortListed: Boolean = it.shortListed == true

            if (shortListed) {
                (viewModel.bookmarkRepository as FavouriteAndNoteRepo).removeBookmark(it.recipientId)
                updatedIds.remove(it.recipientId)
            } else {
                (viewModel.bookmarkRepository as FavouriteAndNoteRepo).createBookmark(
                    viewModel.selectionSenderId,
                    it.recipientId,
                    it.templateType.selectableType.bookMarkEntityType
                )
                updatedIds.add(it.recipientId)
            }

            // The list state is read again after the bookmark call
            viewModel.setListState(viewModel.savedListItems.value.copy(bookmarkedIdList = updatedIds.toSet()))

            // The cell's flag is still the pre-toggle value, so a shortlisted cell reports
            // removal.
            val copyKey = if (it.shortListed == true) CopyKeys.BOOKMARK_REMOVED_SUCCESSFULLY else CopyKeys.BOOKMARK_SAVED_SUCCESSFULLY
            val resId = helper.uiCopiesProvider.formatCopy(copyKey)
            viewModel.showSnackbar(resId, 0)
        } catch (e: Exception) {
            viewModel.showError(helper.uiCopiesProvider, e, UiCopyKey.Ok)
        }
    }
}
