/*
 * Writes and reads rows of NoteEntity through the shared driver. Each write method runs its SQL,
 * then calls notifyQueries with the listener lists of the agenda queries and of this object, so
 * any live Query built on those lists re-runs. noteInfo returns such a Query, registered on this
 * object's own listeners. The AgendaSource value is encoded with database.timeSessionQueries.names
 * in every statement, so stored and matched values agree.
 */
package agenda2

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import app.event.model.AgendaSource
import notes.NoteEditor
import notes.NoteInfo

class NoteQueries(
    val database: AgendaDatabase,
    private val driver: SqlDriver) : TransacterImpl(driver), NoteEditor {
  /**
   * A copy-on-write list lets queries register or unregister while a notification iterates over
   * it.
   */
  internal val listeners: MutableList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

  // Removes the context's notes whose server ids are not in the given list.
  public override fun deleteNotesNotIn(contextId: String, list: List<String>): Unit {
    // The placeholder count varies with the list, so the identifier is null and the statement is
    // not cached; for two ids the SQL holds (?, ?) and contextId binds at index 3.
    driver.execute(null, "DELETE FROM NoteEntity WHERE serverEntityId NOT IN ${createArguments(list.size)} AND contextId = ?", list.size + 1) {
      list.forEachIndexed { index, serverEntityIds ->
        val index = (index + 1)
        bindString(index, serverEntityIds)
      }
      bindString(list.size + 1, contextId)
    }
    // All three write methods notify the same set of listener lists, so observers of agenda and
    // speaker queries are told to re-query as well as those of note queries after any note change.
    notifyQueries(-732262783, { database.agendaQueries.agendaInfoListeners + database.agendaQueries.agendaListeners + database.agendaQueries.agendaInfoChangeListeners + database.noteQueries.listeners + database.agendaQueries.sysaNexListeners + database.agendaQueries.speakerAgendaListeners + database.agendaQueries.agendaDetailListeners + database.agendaQueries.speakerInfoListeners })
  }

  // Deletes the note stored for the given entity.
  public override fun deleteNote(
    entityId: String,
    entityType: AgendaSource,
  ): Unit {
    driver.execute(708977431, """DELETE FROM NoteEntity WHERE entityId = ? AND entityType = ?""", 2) {
      bindString(1, entityId)
      bindString(2, database.timeSessionQueries.names.encode(entityType))
    }
    notifyQueries(708977431, { database.agendaQueries.agendaInfoListeners + database.agendaQueries.agendaListeners + database.agendaQueries.agendaInfoChangeListeners + database.noteQueries.listeners + database.agendaQueries.sysaNexListeners + database.agendaQueries.speakerAgendaListeners + database.agendaQueries.agendaDetailListeners + database.agendaQueries.speakerInfoListeners })
  }

  /**
   * The returned Query re-reads on each execution and maps column 0 as serverEntityId and column 1
   * as uiVersion; null in either throws.
   */
  public override fun noteInfo(entityId: String, entityType: AgendaSource): Query<NoteInfo> = NoteInfoQuery(entityId, entityType) { cursor ->
    ServerIdVersionFactory.create(cursor.getString(0)!!, cursor.getLong(1)!!)
  }

  // Updates the existing row, then inserts it when no row matched.
  public override fun submitNote(
    serverEntityId: String,
    entityType: AgendaSource,
    contextId: String,
    entityId: String,
    note: String?,
    uiVersion: Long,
  ): Unit {
    // After the update has written the row, the following INSERT OR IGNORE is skipped only through
    // a conflict with a NoteEntity constraint, since OR IGNORE drops just conflicting rows.
    driver.execute(-2103270004, """
        |UPDATE NoteEntity
        |        SET serverEntityId = ?,
        |            entityType = ?,
        |            contextId = ?,
        |            entityId = ?,
        |            note = ?,
        |            uiVersion = ?
        |        WHERE serverEntityId = ? AND entityType = ?
        """.trimMargin(), 8) {
      // Encoded once and bound twice: as the new value and in the WHERE clause.
      val entityTypeValue = database.timeSessionQueries.names.encode(entityType)
      bindString(1, serverEntityId)
      bindString(2, entityTypeValue)
      bindString(3, contextId)
      bindString(4, entityId)
      bindString(5, note)
      bindLong(6, uiVersion)
      bindString(7, serverEntityId)
      bindString(8, entityTypeValue)
    }
    driver.execute(-2103270003, """
        |INSERT OR IGNORE INTO NoteEntity(serverEntityId, entityType, contextId, entityId, note, uiVersion)
        |    VALUES (?, ?, ?, ?,?,?)
        """.trimMargin(), 6) {
      bindString(1, serverEntityId)
      bindString(2, database.timeSessionQueries.names.encode(entityType))
      bindString(3, contextId)
      bindString(4, entityId)
      bindString(5, note)
      bindLong(6, uiVersion)
    }
    notifyQueries(-1767549797, { database.agendaQueries.agendaInfoListeners + database.agendaQueries.agendaListeners + database.agendaQueries.agendaInfoChangeListeners + database.noteQueries.listeners + database.agendaQueries.sysaNexListeners + database.agendaQueries.speakerAgendaListeners + database.agendaQueries.agendaDetailListeners + database.agendaQueries.speakerInfoListeners })
  }

  private inner class NoteInfoQuery<out T : Any>(
    public val entityId: String,
    public val entityType: AgendaSource,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(listeners, mapper) {
    /**
     * Registered on listeners, so each write above that notifies noteQueries.listeners re-runs
     * this select.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-431459046, """SELECT serverEntityId, uiVersion FROM NoteEntity WHERE entityId = ? AND entityType = ?""", 2) {
      bindString(1, entityId)
      bindString(2, database.timeSessionQueries.names.encode(entityType))
    }

    public override fun toString(): String = "Notes.sq:noteInfo"
  }
}
