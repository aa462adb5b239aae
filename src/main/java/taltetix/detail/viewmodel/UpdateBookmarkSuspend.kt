/*
 * Adds or removes a bookmark for an agenda in the current event, showing progress around the
 * repository call; failures are reported with an Ok action.
 */
package taltetix.detail.viewmodel

import app.event.model.AgendaSource
import staticdata.UiCopyKey

suspend fun TalteTixDetailViewModel.updateBookmarkSuspend(isBookmarked: Boolean, agendaId: String) {
    try {
        // Without a parcel event id it returns before any progress is shown.
        val event = talteTixParcel?.eventId ?: return
        showInProgress()
        when(isBookmarked) {
            true -> talteTixRepo.addBookmark(
                eventUid = event,

                agendaId = agendaId,
                source = AgendaSource.EVENT_AGENDA,
            )

            else -> talteTixRepo.removeBookmark(
                eventUid = event,
                agendaId = agendaId,
                source = AgendaSource.EVENT_AGENDA,
            )
        }
        // Skipped when the repository call throws; the catch reports the error instead.
        notifyProgress()
    } catch (e: Exception) {
        reportError(uiCopies, e, UiCopyKey.Ok)
    }
}
