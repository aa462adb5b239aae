/*
 * Saves a note text for one agenda item of the current event and reports the outcome through
 * optional dialog callbacks.
 */
package taltetix.viewmodel

import app.event.model.AgendaSource
import app.navigation.DialogCallbacks
import app.ui.state.UiErrorException

class NoteUpdater(
    private val agendaViewModel: TalteTixViewModel,
    private val answerCallback: DialogCallbacks?,
    private val eventId: String,
    private val noteText: String
) {
    suspend operator fun invoke() {
        // Returns before any callback fires when no event id is available.
        val eventRequestId = agendaViewModel.eventParcel?.eventId ?: return

        // onBack fires before the save starts, so it runs even if the update later fails.
        answerCallback?.onBack?.invoke()
        try {
            agendaViewModel.agendaRepository.updateNote(
                eventRequestId,
                AgendaSource.EVENT_AGENDA,
                eventId,
                noteText
            )
            answerCallback?.onClose?.invoke()
        } catch (ex: Exception) {
            // On failure, the converted error state goes to onItemSelected and onClose is not
            // called.
            answerCallback?.onItemSelected?.invoke(
                UiErrorException.fromThrowable(agendaViewModel.uiCopiesProvider, ex).errorState
            )
        }
    }
}
