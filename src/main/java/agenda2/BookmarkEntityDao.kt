/*
 * Writes BookmarkEntity rows through the SQL driver and, after each write, notifies the queries in
 * seven agenda listener lists that their data changed. Entity types are stored as strings encoded
 * by the event queries' names adapter, so every lookup must use that same encoding. Inserting runs
 * an update followed by an insert, and deleting targets either one entity or every bookmark of a
 * context outside a kept list of server ids.
 */
package agenda2

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import app.event.model.AgendaSource
import notes.NoteView

class BookmarkEntityDao(
  private val database: AgendaDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), NoteView {
  override fun deleteBookmark(entityId: String, entityType: AgendaSource) {
    driver.execute(785468567, """
    |DELETE FROM BookmarkEntity WHERE entityId = ? AND entityType = ?
    """.trimMargin(), 2) {
      bindString(1, entityId)
      // This encoding must match how insertBookmark stored the type, or no row matches.
      bindString(2, database.eventQueries.names.encode(entityType))
    }
    notifyQueries(785468567, {
        database.agendaQueries.agendaInfoChangeListeners +
        database.agendaQueries.agendaListeners +
        database.agendaQueries.agendaInfoListeners +
        database.agendaQueries.sysaNexListeners +
        database.agendaQueries.speakerAgendaListeners +
        database.agendaQueries.agendaDetailListeners +
        database.agendaQueries.speakerInfoListeners })
  }

  override fun insertBookmark(
    entityType: AgendaSource,
    serverEntityId: String,
    contextId: String,
    entityId: String,
  ) {
    driver.execute(1843498252, """
    |UPDATE BookmarkEntity
    |        SET serverEntityId = ?,
    |            entityType = ?,
    |            contextId = ?,
    |            entityId = ?
    |        WHERE serverEntityId = ? AND entityType = ?
    """.trimMargin(), 6) {
      // Encoded once and bound twice: as the new type and as the lookup key in the WHERE clause.
      val query = database.eventQueries.names.encode(entityType)
      bindString(1, serverEntityId)
      bindString(2, query)
      bindString(3, contextId)
      bindString(4, entityId)
      bindString(5, serverEntityId)
      bindString(6, query)
    }
    // Runs after the update; OR IGNORE turns the insert into a no-op instead of an error when the
    // row conflicts with a table constraint.
    driver.execute(1843498253, """
    |INSERT OR IGNORE INTO BookmarkEntity(serverEntityId, entityType, contextId, entityId)
    |    VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
      bindString(1, serverEntityId)
      bindString(2, database.eventQueries.names.encode(entityType))
      bindString(3, contextId)
      bindString(4, entityId)
    }
    notifyQueries(1803033627, {
        database.agendaQueries.agendaInfoChangeListeners +
        database.agendaQueries.agendaListeners +
        database.agendaQueries.agendaInfoListeners +
        database.agendaQueries.sysaNexListeners +
        database.agendaQueries.speakerAgendaListeners +
        database.agendaQueries.agendaDetailListeners +
        database.agendaQueries.speakerInfoListeners })
  }

  override fun deleteBookmarksNotIn(contextId: String, serverIds: List<String>) {
    // For three ids createArguments yields (?,?,?), so the ids bind to positions 1–3 and contextId
    // to 4.
    val serverIdsIndexes = createArguments(count = serverIds.size)
    // The identifier is null because the SQL text changes with the id count, so the statement is
    // not cached. An empty list gives NOT IN (), which SQLite treats as true, deleting every
    // bookmark of the context.
    driver.execute(null, "DELETE FROM BookmarkEntity WHERE serverEntityId NOT IN $serverIdsIndexes AND contextId = ?", serverIds.size.plus(1)) {
      serverIds.forEachIndexed { index, s -> bindString(index.plus(1), s) }
      bindString(serverIds.size.plus(1), contextId)
    }
    notifyQueries(575231233, {
        database.agendaQueries.agendaInfoChangeListeners +
        database.agendaQueries.agendaListeners +
        database.agendaQueries.agendaInfoListeners +
        database.agendaQueries.sysaNexListeners +
        database.agendaQueries.speakerAgendaListeners +
        database.agendaQueries.agendaDetailListeners +
        database.agendaQueries.speakerInfoListeners })
  }
}
