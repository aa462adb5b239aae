/*
 * Declares note queries keyed by entity id and AgendaSource type. Because it extends Transacter,
 * callers can group deletes, lookups and submits in one transaction.
 */
package notes

import app.event.model.AgendaSource
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface NoteEditor : Transacter {
    fun deleteNotesNotIn(contextId: String, serverIds: List<String>)
    fun deleteNote(entityId: String, entityType: AgendaSource)
    fun noteInfo(entityId: String, entityType: AgendaSource): Query<NoteInfo>
    fun submitNote(serverEntityId: String, entityType: AgendaSource, contextId: String, entityId: String, note: String?, uiVersion: Long)
}
