package mitevio

import app.event.model.AgendaSource
import staticdata.UiCopyKey
import kotlinx.coroutines.CoroutineScope

/**
 * Background job that toggles bookmark state for an agenda item.
 *
 * @property viewModel Search view model.
 * @property bookmarked Current bookmarked state.
 * @property eventId Agenda item id.
 */

class BookmarkUpdateJob(
    private val viewModel: TalteTixSearchViewModel,
    private val bookmarked: Boolean,
    private val eventId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a parcel event id nothing runs, not even the dialog dismissal.
        val eventIdValue = viewModel.parcel?.eventId ?: return
        try {
            viewModel.showInProgress()
            val repo = viewModel.useCase
            // The flag is the current state, so true means remove and false means add.
            if (bookmarked) {
                repo.removeBookmark(eventId, AgendaSource.EVENT_AGENDA)
            } else {
                repo.addBookmark(eventIdValue, eventId, AgendaSource.EVENT_AGENDA)
            }
            // Reports success only after the change is stored; the list follows the stored bookmark.
            viewModel.notifyProgress()

        } catch (e: Exception) {
            viewModel.reportError(viewModel.uiCopiesProvider, e, UiCopyKey.Ok)
        }
    }
}
