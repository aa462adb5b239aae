/*
 * Adds or removes a bookmark on one agenda item, depending on the bookmarked flag, for the event
 * id held in the view model's eventParcel.
 */
package taltetix.viewmodel

import app.event.model.AgendaSource
import staticdata.UiCopyKey

class BookmarkUpdater(
    private val agendaViewModel: TalteTixViewModel,
    private val bookmarked: Boolean,
    private val eventId: String
) {
    suspend operator fun invoke() {
        try {
            // Nothing happens, not even the progress display, when there is no parcel or event id.
            agendaViewModel.eventParcel?.eventId?.let { eventRequestId ->
                agendaViewModel.showInProgress()
                agendaViewModel.agendaRepository.let {
                    if (bookmarked) {
                        it.addBookmark(eventRequestId, eventId, AgendaSource.EVENT_AGENDA)
                    } else {
                        it.removeBookmark(eventRequestId, eventId, AgendaSource.EVENT_AGENDA)
                    }
                }
                agendaViewModel.notifyProgress()

            }
        } catch (ex: Exception) {
            // A repository failure lands here before notifyProgress, so that call is skipped and
            // the error is reported with the Ok copy key.
            agendaViewModel.reportError(
                agendaViewModel.uiCopiesProvider,
                ex,
                UiCopyKey.Ok
            )
        }
    }
}
