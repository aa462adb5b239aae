/*
 * Saves note text for an agenda and steers the dialog through its optional callbacks: onBack runs
 * before the save, onClose after success, and onItemSelected receives the mapped error state on
 * failure.
 */
package taltetix.detail.viewmodel

import app.event.model.AgendaSource
import app.navigation.DialogCallbacks
import app.ui.state.UiErrorException

suspend fun TalteTixDetailViewModel.updateNoteAnswerSuspend(
    operations: DialogCallbacks?,
    agendaId: String,
    content: String
    ) {
    // Without an event id, no callback runs and nothing is saved.
    val event = talteTixParcel?.eventId ?: return
    operations?.onBack?.invoke()
    try {
        talteTixRepo.updateNote(event, AgendaSource.EVENT_AGENDA, agendaId, content)
        operations?.onClose?.invoke()
    } catch (e: Exception) {
        operations?.onItemSelected?.invoke(UiErrorException.UiErrorMapper.fromThrowable(uiCopies, e).errorState)
    }
}
