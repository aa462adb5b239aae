package mitevio

import app.event.model.AgendaSource
import app.navigation.DialogCallbacks
import app.ui.state.UiErrorException

/**
 * Background job that updates a note for an agenda item.
 * Updates dialog state through the callbacks when provided.
 *
 * @property viewModel Search view model.
 * @property callback Optional dialog callbacks for loading state.
 * @property noteText Current note text.
 * @property answerText Response text to persist.
 */

class NoteUpdateJob(
    private val viewModel: TalteTixSearchViewModel,
    private val callback: DialogCallbacks?,
    private val noteText: String,
    private val answerText: String
) {
    suspend operator fun invoke() {
        val eventIdValue = viewModel.parcel?.eventId ?: return
        // onBack runs before the update starts, as the loading signal to the dialog.
        callback?.onBack?.invoke()
        try {
            val repo = viewModel.useCase
            repo.updateNote(eventIdValue, AgendaSource.EVENT_AGENDA, noteText, answerText)
            // onClose is reached only when updateNote returns without throwing.
            callback?.onClose?.invoke()
        } catch (e: Exception) {
            // Failures go back to the dialog as an error state instead of a view model error
            // report; with no callback they are silently dropped.
            callback?.onItemSelected?.invoke(UiErrorException.fromThrowable(viewModel.uiCopiesProvider, e).errorState)
        }
    }
}
