/*
 * Adds or removes a speaker bookmark for the current event through the view model's tracker, with
 * progress and error reporting around it.
 */
package sysanex

import actionstate.ScopedTaskRunner
import app.event.model.AgendaSource
import staticdata.UiCopyKey

suspend fun updateBookmark(
    viewModel: SysaNexViewModel,
    bookmarked: Boolean,
    speakerId: String
) {
    try {
        // Missing arguments or event id end the call before showInProgress, so nothing is shown or
        // reported.
        val parcel = viewModel.arguments ?: return
        val eventId = parcel.eventId ?: return
        viewModel.showInProgress()
        val syncer = viewModel.tracker
        if (bookmarked) {
            // Adding and removal both pass the event id with the speaker id.
            syncer.addBookmark(eventId, speakerId, AgendaSource.EVENT_AGENDA)
        } else {
            syncer.removeBookmark(eventId, speakerId, AgendaSource.EVENT_AGENDA)
        }
        viewModel.notifyProgress()
    } catch (e: Exception) {
        // A throw from either tracker call skips notifyProgress and is reported with the Ok copy
        // key.
        viewModel.reportError(viewModel.uiCopiesProvider, e, UiCopyKey.Ok)
    }
}
