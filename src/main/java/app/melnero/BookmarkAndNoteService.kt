/*
 * Suspending calls for the participant's bookmarks and notes: create and update return the
 * server's record, while remove and delete take only a server id.
 */
package app.melnero

import app.event.model.AgendaSource
import com.norrovan.melnero.BookmarkResponse
import com.norrovan.melnero.NoteCreateRequest
import com.norrovan.melnero.NoteResponse
import com.norrovan.melnero.NoteUpdateRequest

/** Bookmarks and notes of the logged-in participant, as the screens call them. */
interface BookmarkAndNoteService {
    suspend fun createBookmark(contextId: String, entityId: String, contextEntityType: AgendaSource): BookmarkResponse
    suspend fun removeBookmark(id: String)
    suspend fun createNote(request: NoteCreateRequest): NoteResponse
    suspend fun updateNote(request: NoteUpdateRequest): NoteResponse
    suspend fun deleteNote(noteServerId: String)
}
