/*
 * Keeps agenda bookmarks and notes in step between the bookmark-and-note service and the local
 * source. Each write goes to the server first and reaches the local source only after the server
 * call returns. This means a failing server call leaves local data unchanged. Agenda reads come
 * from the local source. Sync and participation updates go to the remote processor, the latter
 * through interface delegation.
 */
package agenda.items

import agenda.data.TalteTixLocalSource
import app.agenda.TalteTixResponseProcessor
import app.agenda.ParticipationUpdater
import app.event.model.AgendaSource
import app.melnero.BookmarkAndNoteService
import app.session2.SessionManager
import com.norrovan.melnero.NoteCreateRequest
import com.norrovan.melnero.NoteUpdateRequest
import kotlinx.coroutines.CoroutineScope

class TalteTixRepo(
    val appDataStore: SessionManager,
    val local: TalteTixLocalSource,
    val remote: TalteTixResponseProcessor,
    val bookmarkAndNoteService: BookmarkAndNoteService,
) : AgendaSyncer, ParticipationUpdater by remote {
    /** The event's agenda, read locally and synced as AgendaItemsFlow does. */
    context(scope: CoroutineScope) fun getTalteTixFlow(eventId: String) = agendaItems(scope, eventId)


    /** The forms the screens call: the event id, then the item's id. */
    suspend fun addBookmark(eventUid: String, agendaId: String, source: AgendaSource) = createBookmark(eventUid, agendaId, source)
    /**
     * Drops eventUid and forwards to the two-argument removeBookmark, which needs only the item
     * id.
     */
    suspend fun removeBookmark(eventUid: String, agendaId: String, source: AgendaSource) = removeBookmark(agendaId, source)

    /** Only the agenda items with the given ids, as the detail screen shows them. */
    fun getTalteTixFlow(agendaIds: List<String>, eventId: String) = local.getTalteTixFlow(eventId, agendaIds)



    suspend fun createBookmark(eventId: String, agendaId: String, agendaType: AgendaSource) {
        val result = bookmarkAndNoteService.createBookmark(eventId, agendaId, agendaType)

        // Stores the id and entity id from the server's response with the event id; reached only
        // when the server call returned without throwing.
        local.saveBookmark(
            entityType = agendaType,
            serverEntityId = result.id,
            contextId = eventId,
            entityId = result.entityId
        )
    }

    suspend fun removeBookmark(id: String, type: AgendaSource) {
        bookmarkAndNoteService.removeBookmark(id)

        local.deleteBookmark(id, type)
    }

    suspend fun updateNote(
        eventId: String,
        entityType: AgendaSource,
        entityId: String,
        noteText: String?,
    ) {
        // Null or empty text means delete: the note is removed on the server and locally rather
        // than saved empty.
        if (noteText.isNullOrEmpty()) {

            // get the existing note from the db to extract server id of the note
            val existingNote =
                local.getNote(entityType = entityType, entityId = entityId).executeAsOne()

            bookmarkAndNoteService.deleteNote(
                noteServerId = existingNote.serverEntityId
            )

            local.deleteNote(entityType = entityType, entityId = entityId)

        } else {
            // Here a missing row is expected: the exception is caught and null selects the create
            // path below.
            val existingNote = try {
                local.getNote(entityType = entityType, entityId = entityId).executeAsOne()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // An existing note is updated under its server id and stored uiVersion; otherwise a
            // new note is created for the event.
            val result = if (existingNote != null) {
                bookmarkAndNoteService.updateNote(
                    NoteUpdateRequest(
                        uiVersion = existingNote.uiVersion.toInt(),
                        noteText = noteText,
                        id = existingNote.serverEntityId
                    )
                )
            } else {
                bookmarkAndNoteService.createNote(
                    NoteCreateRequest(
                        noteText = noteText,
                        entityId = entityId,
                        contextEntityType = AgendaSource.EVENT_AGENDA,
                        contextId = eventId,
                        registrationParticipantId = appDataStore.getRegParticipant()!!.id
                    )
                )
            }

            // Saved from the server's response rather than the inputs, so the local row carries
            // the server's id, type, text and version, with uiVersion stored as createdAt.
            local.saveNote(
                entityType = result.contextEntityType,
                serverEntityId = result.id,
                contextId = result.contextId,
                entityId = result.entityId,
                note = result.noteText,
                createdAt = result.uiVersion.toLong()
            )
        }
    }

    override suspend fun update(eventId: String) {
        remote.update(eventId)
    }
}
