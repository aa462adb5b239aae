/*
 * Toggles a contact's bookmark. It takes the flag as it was before the click, then removes or
 * creates the bookmark through the view model's service, and finally reports the flipped value and
 * stores it in the loaded state.
 */
package contactdetail2

import app.event.model.AgendaSource
import contactdetail2.ContactDetailViewModel.ContactDetailViewState

internal suspend fun BookmarkClickCoroutine(
    bookmarked: Boolean,
    viewModel: contactdetail2.ContactDetailViewModel,
    args: contactdetail2.ContactDetailArgs,
    updateState: suspend (ContactDetailViewState) -> Unit,
    loadedState: ContactDetailViewState.ContactDetailLoaded
) {
    if (bookmarked) {
        viewModel.bookmarkAndNoteService.removeBookmark(args.contactId)
    } else {
        viewModel.bookmarkAndNoteService.createBookmark(
            args.eventId,
            args.contactId,
            AgendaSource.CONTACT
        )
    }

    // These steps run only if the service call returns normally. A thrown error skips both the
    // callback and the state update.
    args.callbacks.onBookmarkChanged?.invoke(args.contactId, !bookmarked)
    updateState(loadedState.copy(bookmarked = !bookmarked))
}
