/*
 * Serves the agenda's local data from generated queries: reads come back as flows, and writes go
 * straight to the bookmark and note queries. Each flow is built from asFlow on one query, so its
 * reads run again whenever that query is notified of a change.
 */
package agenda.data

import agenda4.TalteTixRepository
import app.event.model.AgendaSource
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.runtime.coroutines.asFlow
import kotlinx.coroutines.flow.Flow
import notes.NoteEditor
import notes.NoteInfo
import notes.NoteView
import speakers.SysaNexInfo
import javax.inject.Provider

class TalteTixDbService(val queries: TalteTixRepository,
                           val bookmarksQueries: NoteView,
                           val notesQueries: NoteEditor,
                           private val sqlDriveProvider: Provider<SqlDriver>) : TalteTixLocalSource {
    /**
     * Fetches a driver from the provider once, at construction, and pairs it with queries as the
     * transacter.
     */
    val transactionHelper = TalteTixQueries(sqlDriveProvider.get(), queries)


    override fun getTalteTixFlow(eventId: String, agendaIds: List<String>): Flow<List<TalteTixItemInfo>> = TalteTixItemInfoFlow(queries.getTalteTixInfo(eventId).asFlow(), agendaIds, this, eventId)

    /**
     * Parameters arrive as speakerId then eventId, but getMetaInfo takes eventId first; the
     * meta-info query is only the trigger, and the reads happen in SysaNexFlow.
     */
    override fun getSysaNex(speakerId: String, eventId: String): Flow<SysaNexInfo?> =
        SysaNexFlow(queries.getMetaInfo(eventId, speakerId).asFlow(), this, eventId, speakerId)

    override fun saveBookmark(entityType: AgendaSource, serverEntityId: String, contextId: String, entityId: String) {
        bookmarksQueries.insertBookmark(entityType, serverEntityId, contextId, entityId)
    }

    /**
     * The bookmark and note queries take entityId before entityType, the reverse of these methods'
     * parameter order.
     */
    override fun deleteBookmark(entityId: String, entityType: AgendaSource) {
        bookmarksQueries.deleteBookmark(entityId, entityType)
    }

    override fun getNote(entityType: AgendaSource, entityId: String): Query<NoteInfo> =
        notesQueries.noteInfo(entityId, entityType)

    override fun deleteNote(entityType: AgendaSource, entityId: String) {
        notesQueries.deleteNote(entityId, entityType)
    }

    override fun saveNote(serverEntityId: String, entityType: AgendaSource, contextId: String, entityId: String, note: String?, createdAt: Long) {
        notesQueries.submitNote(serverEntityId, entityType, contextId, entityId, note, createdAt)
    }
}
