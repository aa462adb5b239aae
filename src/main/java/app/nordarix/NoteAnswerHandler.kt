/*
 * Saves the outcome of a note dialog for one list item. With no existing note, it creates one from
 * non-empty text. With an existing note, it updates it from non-empty text, or deletes it when the
 * text is null or empty. Each change is made in a copy of the agenda state's note map, keyed by
 * item id, and that copy then replaces the agenda state. The dialog callbacks are told to go back
 * before a request and to close after it, and any exception becomes an error state passed to
 * onItemSelected.
 */
package app.nordarix

import app.event.model.AgendaSource
import app.exhibitor.NordaRixCellType
import app.navigation.DialogCallbacks
import app.ui.state.UiErrorException
import com.norrovan.melnero.NoteCreateRequest
import com.norrovan.melnero.NoteResponse
import com.norrovan.melnero.NoteUpdateRequest

internal class NoteAnswerHandler(
    private val viewModel: NordaRixViewModel,
    private val response: NoteResponse?,
    private val noteText: String?,
    private val callbacks: DialogCallbacks?,
    private val item: NordaRixCellType.NordaRixSelectableCellViewModelType
) {

    suspend operator fun invoke() {
        try {
            val notes = viewModel.agendaState.value.notes.toMutableMap()
            val note = noteText
            // Without an existing note, empty text creates nothing and only closes the dialog.
            if (response == null) {
                if (!note.isNullOrEmpty()) {
                    // onBack runs before the request, so when the request throws, the dialog gets
                    // the error through onItemSelected and onClose is never called.
                    callbacks?.onBack?.invoke()
                    // A missing registered participant id makes requireNotNull throw, which ends
                    // as an error state below.
                    val newNote =
                        viewModel.bookmarks.createNote(
                            NoteCreateRequest(
                                participantId = requireNotNull(viewModel.appDataStore.getRegParticipant()?.id),
                                programOrganizationId = viewModel.args.programId,
                                favouritableSource = AgendaSource.PROGRAM_ORGANIZATION,
                                favouritableId = item.id,
                                text = note
                            )
                        )
                    notes[item.id] = newNote
                    updateNotes(notes)
                    callbacks?.onClose?.invoke()
                } else {
                    callbacks?.onClose?.invoke()
                }
            } else {
                callbacks?.onBack?.invoke()
                if (!note.isNullOrEmpty()) {
                    val updatedNote = viewModel.bookmarks.updateNote(
                        NoteUpdateRequest(
                            id = response.id,
                            uiVersion = response.uiVersion,
                            noteText = note
                        )
                    )
                    notes[item.id] = updatedNote
                } else {
                    viewModel.bookmarks.deleteNote(response.id)
                    notes.remove(item.id)
                }
                updateNotes(notes)
                callbacks?.onClose?.invoke()
            }
        } catch (exception: Exception) {
            val error = UiErrorException.fromThrowable(viewModel.uiCopiesProvider, exception)
            callbacks?.onItemSelected?.invoke(error.errorState)
        }
    }

    fun updateNotes(notes: Map<String, NoteResponse>) {
        // toMap copies the map, so later edits to the mutable map passed in do not reach the
        // stored agenda state.
        viewModel.agendaState.value =
            viewModel.agendaState.value.copy(
                notes = notes.toMap()
            )
    }
}

// A note on an exhibitor of the program, by the handler's names for the request's fields.
private fun NoteCreateRequest(
    participantId: String,
    programOrganizationId: String,
    favouritableSource: AgendaSource,
    favouritableId: String,
    text: String,
) = NoteCreateRequest(participantId, programOrganizationId, favouritableSource, favouritableId, text)
