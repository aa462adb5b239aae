/*
 * Saves the note text from a schedule dialog with one provider call: no existing note and
 * non-empty text creates one, an existing note with empty text deletes it, and otherwise the note
 * is updated. The result, or null after a delete, goes to onNotePost before the dialog closes; any
 * exception is mapped to an error state and sent through onItemSelected. Each dialog callback
 * fires only when dialog is non-null.
 */
package app.schedule

import app.event.model.AgendaSource
import com.norrovan.melnero.NoteResponse
import com.norrovan.melnero.NoteUpdateRequest
import app.navigation.DialogCallbacks
import app.ui.state.UiErrorException.UiErrorMapper

suspend fun noteUpdateContinuation(
    dialog: DialogCallbacks?,
    noteResponse: NoteResponse?,
    currentNote: String?,
    viewModel: ScheduleDetailsViewModel,
    eventId: String,
    id: String,
    onNotePost: suspend (NoteResponse?) -> Unit
) {
    if (dialog != null) DialogCallbacks.onBack?.invoke()

    try {
        val updatedNote: NoteResponse? = when (noteResponse) {
            null -> {
                if (currentNote.isNullOrEmpty()) {
                    // Nothing to create: only close the dialog.
                    if (dialog != null) DialogCallbacks.onClose?.invoke()
                    return
                }
                viewModel.favouriteAndNotesProvider.createNote(
                    eventId,
                    AgendaSource.PROGRAM_AGENDA,
                    id,
                    currentNote
                )
            }
            else -> {
                if (currentNote.isNullOrEmpty()) {
                    viewModel.favouriteAndNotesProvider.deleteNote(noteResponse.id)
                    null
                } else {
                    // The existing note's uiVersion is sent back along with the new text.
                    val request = NoteUpdateRequest(
                        noteResponse.id,
                        currentNote,
                        noteResponse.uiVersion
                    )
                    viewModel.favouriteAndNotesProvider.updateNote(request)
                }
            }
        }

        onNotePost(updatedNote)
        if (dialog != null) DialogCallbacks.onClose?.invoke()

    } catch (error: Exception) {
        if (dialog != null) {
            DialogCallbacks.onItemSelected?.invoke(
                UiErrorMapper.fromThrowable(
                    viewModel.errorContext,
                    error
                ).errorState
            )
        }
    }
}
