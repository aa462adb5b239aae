/*
 * Binds a variable-length list of entity ids, then the agenda id, to a prepared statement.
 */
package agenda2

import com.squareup.sqldelight.db.SqlPreparedStatement

public class BindListDelete(
  private val agendaId: String,
  private val entityId1: Collection<String>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    entityId1.forEachIndexed { index, item ->
      statement.bindString(index + 1, item)
    }
    // Parameters are 1-based, so three ids take slots 1 to 3 and the agenda id takes slot 4.
    statement.bindString(entityId1.size + 1, agendaId)
  }
}
