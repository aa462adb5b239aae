/*
 * Runs only when the screen state is loaded. It chooses delete, update or create from the text and
 * the current note state, then reports the result through ContactDetailCallbacks.onNoteSaved.
 */
package contactdetail2

import app.event.model.AgendaSource
import com.norrovan.melnero.NoteCreateRequest
import com.norrovan.melnero.NoteUpdateRequest
import contactdetail2.ContactDetailViewModel.ContactDetailViewState

/** Saves, updates or deletes the contact's note. */
internal suspend fun ContactDetailViewModel.saveNote(
    args: ContactDetailArgs,
    noteText: String?,
    savedContactUi: suspend ContactDetailViewState.() -> Unit
) {
    // Any state other than ContactDetailLoaded makes the save a silent no-op.
    val loadedState = stateFlow.value as? ContactDetailViewState.ContactDetailLoaded ?: return

    // Store intermediate values
    val repo = bookmarkAndNoteService
    val existingNote = loadedState.noteViewState

    if (noteText.isNullOrEmpty()) {
        // Delete existing note
        val noteId = (existingNote as? NoteAddResult.Added)?.noteResponse?.id ?: return
        repo.deleteNote(noteId)
        ContactDetailCallbacks.onNoteSaved?.invoke(args.contactId, null)
        // The delete path writes the state directly rather than going through savedContactUi.
        stateFlow.value = loadedState.copy(
            noteViewState = NoteAddResult.NotAdded
        )
        return
    }

    // Create or update note
    val existingNoteResponse = (existingNote as? NoteAddResult.Added)?.noteResponse
    val response = if (existingNoteResponse != null) {
        // An update reuses the existing note's id and passes its uiVersion back along with the new
        // text.
        repo.updateNote(
            NoteUpdateRequest(existingNoteResponse.id, noteText, existingNoteResponse.uiVersion)
        )
    } else {
        // Creating a note needs the registered participant. Without one this throws, and neither
        // the callback nor the state update happens.
        val regId = appDataStore.getRegParticipant()?.id
            ?: throw IllegalArgumentException("Required value was null.")
        val request = NoteCreateRequest(
            registrationParticipantId = regId,
            contextId = args.eventId,
            entityId = args.contactId,
            contextEntityType = AgendaSource.CONTACT,
            noteText = noteText
        )
        repo.createNote(request)
    }

    ContactDetailCallbacks.onNoteSaved?.invoke(args.contactId, response)

    // Apply UI state update
    loadedState.copy(noteViewState = NoteAddResult.Added(response))
        .savedContactUi()
}
