/*
 * Toggles the bookmark on one contact and shows a success message for it. It looks up the record,
 * picks the message from the record's current bookmark flag, then launches the create or remove
 * call through the navigation host. Afterwards it reports the inverted flag to the callback. The
 * record is read once, so the message, the service call and the reported value all follow the flag
 * as it was at click time.
 */
package contactlist

import app.event.model.AgendaSource
import staticdata.UiCopyKey

class BookmarkClickCoroutine(
    private val viewModel: ContactListViewModel<*, *, *>,
    private val contactId: Any?,
    private val position: Int,
    private val onBookmarkUpdated: (String, Boolean) -> Unit
) {
    suspend operator fun invoke() {

        with(
            receiver = viewModel.asViewHost().uiCopiesProvider
        ) {
            // A null lookup returns at once, before any message is chosen or service call
            // launched.
            val contactRecord = ContactListViewModel.ContactListViewModelHelper.findItem(
                contactId,
                position
            ) ?: return

            val snackBarText = when (contactRecord.bookmarked) {
                true -> {
                    getCopy(
                        UiCopyKey.BOOKMARK_REMOVED_SUCCESSFULLY
                    )
                }

                else -> getCopy(
                    UiCopyKey.BOOKMARK_SAVED_SUCCESSFULLY
                )
            }

            viewModel.navigationHost.launchSuspended(
                viewModel.asViewHost(),
                resultMessage = snackBarText,
                delayDurationMillis = 300L, onError = null
            ) {

                if (contactRecord.bookmarked.not()) {
                    viewModel.getBookmarkAndNoteService().createBookmark(
                        contextId = viewModel.contextTag,
                        entityId = contactRecord.id,
                        contextEntityType = AgendaSource.CONTACT
                    )
                } else {
                    viewModel.getBookmarkAndNoteService().removeBookmark(
                        id = contactRecord.id
                    )
                }

                // Reports the inverted flag: a record with bookmarked false has createBookmark
                // called and is reported as true.
                onBookmarkUpdated(
                    contactRecord.id,
                    contactRecord.bookmarked.not()
                )
            }
        }
    }
}
