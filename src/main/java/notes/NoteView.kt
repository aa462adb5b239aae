package notes

import app.event.model.AgendaSource
import com.squareup.sqldelight.Transacter

/**
 * Bookmark queries of the agenda database: delete one, upsert one, keep only a context's listed
 * bookmarks.
 */
interface NoteView : Transacter {
    fun deleteBookmark(entityId: String, entityType: AgendaSource)
    fun insertBookmark(entityType: AgendaSource, serverEntityId: String, contextId: String, entityId: String)
    fun deleteBookmarksNotIn(contextId: String, serverIds: List<String>)
}
