package agenda.data

import app.event.model.AgendaSource
import com.squareup.sqldelight.Query
import kotlinx.coroutines.flow.Flow
import notes.NoteInfo
import speakers.SysaNexInfo

/**
 * The agenda as stored on the device: agenda items and speakers of an event, with the user's
 * bookmarks and notes.
 */
interface TalteTixLocalSource {
    /** The event's agenda items, or only those with [agendaIds] when it is not empty. */
    fun getTalteTixFlow(eventId: String, agendaIds: List<String>): Flow<List<TalteTixItemInfo>>

    /** A speaker with the agenda items they take part in; null while the speaker is not stored. */
    fun getSysaNex(speakerId: String, eventId: String): Flow<SysaNexInfo?>

    fun saveBookmark(entityType: AgendaSource, serverEntityId: String, contextId: String, entityId: String)
    fun deleteBookmark(entityId: String, entityType: AgendaSource)
    fun getNote(entityType: AgendaSource, entityId: String): Query<NoteInfo>
    fun deleteNote(entityType: AgendaSource, entityId: String)
    fun saveNote(serverEntityId: String, entityType: AgendaSource, contextId: String, entityId: String, note: String?, createdAt: Long)
}
