/*
 * Saves a note against the event id from the speaker parcel and reports the outcome through
 * optional dialog callbacks: onBack first, onClose on success, and onItemSelected with an error
 * state on failure.
 */
package app.speakers.viewmodel

import app.event.model.AgendaSource
import app.navigation.DialogCallbacks
import app.ui.state.UiErrorException

class UpdateNoteAction(
    private val viewModel: SpeakerViewModel,
    private val callbacks: DialogCallbacks?,
    private val sessionId: String,
    private val noteText: String,
) {
    suspend operator fun invoke() {
        // Without a parcel or event id it returns before any callback fires.
        val eventId = viewModel.speakerListParcel?.eventId ?: return
        // This runs before the save, so it fires even when the update then fails.
        callbacks?.onBack?.invoke()
        try {
            val repo = viewModel.contentProvider
            repo.updateNote(eventId, AgendaSource.EVENT_AGENDA, sessionId, noteText)
            callbacks?.onClose?.invoke()
        } catch (e: Exception) {
            callbacks?.onItemSelected?.invoke(UiErrorException.fromThrowable(viewModel.uiCopiesProvider, e).errorState)
        }
    }
}
