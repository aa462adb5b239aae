/*
 * Creates a note when none exists, updates it when text is given, or deletes it when the text is
 * empty, then replaces the notes state with a copy of the map keyed by the cell's id. Dialogs get
 * onBack before the repository call and onClose after; any exception is turned into an error
 * state.
 */
package app.attendees.paging

import app.attendee.AttendeeCellModel
import app.event.model.AgendaSource
import app.navigation.DialogCallbacks
import app.ui.state.UiErrorException
import com.norrovan.melnero.NoteCreateRequest
import com.norrovan.melnero.NoteResponse
import com.norrovan.melnero.NoteUpdateRequest

/**
 * Creates, updates or deletes the note stored for the given [AttendeeCellModel]
 * and publishes the changed notes to the view model's notes state.
 */
internal class HandleNoteAnswer(private val viewModel: AttendeeListViewModel, val response: NoteResponse?, val noteText: String?, val callbacks: DialogCallbacks?, val note: AttendeeCellModel) {
    suspend operator fun invoke() {
        try {
            // Nothing runs, not even a callback, unless a selected attendee with an id exists.
            viewModel.selectedAttendee?.id?.let { attendeeId ->
                val notes = viewModel.notesState.value.notes.toMutableMap()

                val noteRepo = viewModel.noteRepo
                if (response == null) {
                    if (!noteText.isNullOrEmpty()) {
                        callbacks?.onBack?.invoke()
                        // A missing participant or missing screen args throws here, and the catch
                        // block reports it after onBack has already fired.
                        val participantId = requireNotNull(viewModel.eventProvider.value.getRegParticipant()?.id)
                        val createNote = NoteCreateRequest(registrationParticipantId = participantId, contextId = requireNotNull(viewModel.screenArgs).eventId, contextEntityType = AgendaSource.EVENT_PARTICIPANT, entityId = note.id, noteText = noteText)
                        notes[note.id] = noteRepo.createNote(createNote)
                    } else {
                        callbacks?.onClose?.invoke()
                        // Empty text with no stored note means there is nothing to save, so the
                        // notes state is left untouched.
                        return
                    }
                } else {
                    callbacks?.onBack?.invoke()
                    if (!noteText.isNullOrEmpty()) {
                        val updateNote = NoteUpdateRequest(id = response.id, uiVersion = response.uiVersion, noteText = noteText)
                        notes[note.id] = noteRepo.updateNote(updateNote)
                    } else {
                        noteRepo.deleteNote(response.id)
                        notes.remove(note.id)
                    }
                }
                // A fresh read-only map replaces the state value; the edits were made on a mutable
                // copy.
                viewModel.notesState.value.copy(notes = notes.toMap()).also {
                    viewModel.notesState.value = it
                }
                callbacks?.onClose?.invoke()
            }
        } catch (e: Exception) {
            val exception = UiErrorException.fromThrowable(viewModel.copiesFormatter, e)
            viewModel.selectedAttendee?.id?.let { viewModel.showError(it) }
            callbacks?.onItemSelected?.invoke(exception.errorState)
        }
    }
}
