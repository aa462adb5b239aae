/*
 * Wraps two remote services, one for bookmarks and one for notes, and fills in the registered
 * participant's id from the session manager. Each method first gets a service instance from its
 * suspend provider and then makes a single remote call. Methods that build their own request, or
 * that filter or delete, read the participant id at call time. If there is no participant, or its
 * id is null, requireNotNull throws IllegalArgumentException before the remote call is made. The
 * overloads that take a ready-made request pass it on unchanged, so the caller supplies the
 * participant id there.
 */
package app.melnero

import app.event.model.AgendaSource
import app.session2.SessionManager
import com.norrovan.melnero.BookmarkCreateRequest
import com.norrovan.melnero.BookmarkResponse
import com.norrovan.melnero.NoteCreateRequest
import com.norrovan.melnero.NoteResponse
import com.norrovan.melnero.NoteUpdateRequest
import injection.SuspendProvider

class FavouriteAndNoteRepo(
    val appDataStore: SessionManager,
    val bookmarkApiServiceProvider: SuspendProvider<BookmarkApi>,
    val noteApiServiceProvider: SuspendProvider<NoteApiService>
) : BookmarkAndNoteService {


    /**
     * Lists the current participant's bookmarks in the given context, limited to the given entity
     * types.
     */
    suspend fun getBookmarks(contextId: String, contextEntityTypes: Set<AgendaSource>): List<BookmarkResponse> {
        val api = bookmarkApiServiceProvider.get()
        return api.findBookmarksByParticipant(
            contextEntityTypes,
            requireNotNull(appDataStore.getRegParticipant()?.id),
            contextId
        )
    }

    /**
     * The returned response is whatever the service sends back for the new bookmark; nothing is
     * cached here.
     */
    override suspend fun createBookmark(
        contextId: String, entityId: String,
        contextEntityType: AgendaSource
    ): BookmarkResponse {
        val api = bookmarkApiServiceProvider.get()
        return api.createBookmark(
            BookmarkCreateRequest(
                requireNotNull(appDataStore.getRegParticipant()?.id),
                contextId, contextEntityType,
                entityId
            )
        )
    }

    /**
     * Deletion is scoped by participant id as well as the bookmarked entity's id.
     */
    override suspend fun removeBookmark(id: String) {
        val api = bookmarkApiServiceProvider.get()
        api.deleteBookmark(requireNotNull(appDataStore.getRegParticipant()?.id), id)
    }

    /**
     * Passes the caller's request through as it is, with no participant id taken from the session.
     */
    override suspend fun createNote(request: NoteCreateRequest): NoteResponse {
        val api = noteApiServiceProvider.get()
        return api.createNote(request)
    }

    /**
     * Convenience overload that builds the create request from the session's participant id plus
     * the given context, entity type, entity and text.
     */
    suspend fun createNote(
        contextId: String,
        contextEntityType: AgendaSource,
        entityId: String,
        noteText: String
    ): NoteResponse {
        val api = noteApiServiceProvider.get()
        return api.createNote(
            NoteCreateRequest(
                requireNotNull(appDataStore.getRegParticipant()?.id),
                contextId, contextEntityType, entityId, noteText
            )
        )
    }

    /**
     * Like the request-based createNote, this relies on the caller to identify the note and
     * participant.
     */
    override suspend fun updateNote(request: NoteUpdateRequest): NoteResponse {
        val api = noteApiServiceProvider.get()
        return api.updateNote(request)
    }

    suspend fun getNotes(contextId: String, contextEntityTypes: Set<AgendaSource>): List<NoteResponse> {
        val api = noteApiServiceProvider.get()
        return api.findNotesByParticipant(
            contextEntityTypes,
            requireNotNull(appDataStore.getRegParticipant()?.id),
            contextId
        )
    }
    /**
     * Looks up the single note for one entity and unwraps the HTTP wrapper. The result is null
     * when the wrapper carries no note.
     */
    suspend fun getNoteByEntityId(entityId: String, contextEntityType: AgendaSource): NoteResponse? {
        val api = noteApiServiceProvider.get()
        return api.findNoteForEntity(
            contextEntityType,
            requireNotNull(appDataStore.getRegParticipant()?.id),
            entityId
        ).wrappedResponse
    }

    /**
     * The participant id is sent alongside the note id, so deletion is scoped to the current
     * participant.
     */
    override suspend fun deleteNote(id: String) {
        val api = noteApiServiceProvider.get()
        api.deleteNote(requireNotNull(appDataStore.getRegParticipant()?.id), id)
    }
}
