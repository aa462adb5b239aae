/*
 * Saves note text for a question on the current event and reports the outcome through optional
 * dialog callbacks.
 */
package sysanex

import app.event.model.AgendaSource
import app.navigation.DialogCallbacks
import app.ui.state.UiErrorException

suspend fun updateNote(
    viewModel: SysaNexViewModel,
    answer: DialogCallbacks?,
    questionId: String,
    noteText: String
) {
    val arguments = viewModel.arguments ?: return
    val eventId = arguments.eventId ?: return
    // onBack fires before the save; afterwards onClose runs on success, or onItemSelected receives
    // the mapped error state on failure.
    answer?.onBack?.invoke()
    try {
        val syncer = viewModel.tracker
        syncer.updateNote(eventId, AgendaSource.EVENT_AGENDA, questionId, noteText)
        answer?.onClose?.invoke()
    } catch (e: Exception) {
        answer?.onItemSelected?.invoke(
            UiErrorException.UiErrorMapper.fromThrowable(viewModel.uiCopiesProvider, e).errorState
        )
    }
}
