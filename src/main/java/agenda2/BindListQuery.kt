/*
 * Binds a variable-length list of entity ids, then the event id, to a prepared statement.
 */
package agenda2

import com.squareup.sqldelight.db.SqlPreparedStatement

public class BindListQuery(
  private val eventId: String,
  private val entityId: Collection<String>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    entityId.forEachIndexed { index, item ->
      statement.bindString(index + 1, item)
    }
    // Parameters are 1-based, so two ids take slots 1 and 2 and the event id takes slot 3.
    statement.bindString(entityId.size + 1, eventId)
  }
}
