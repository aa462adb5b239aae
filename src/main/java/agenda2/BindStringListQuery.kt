/*
 * Binds the event id first, then each entity id, then the entity type id, to a prepared statement.
 */
package agenda2

import com.squareup.sqldelight.db.SqlPreparedStatement

public class BindStringListQuery(
  private val eventId: String,
  private val entityId: Collection<String>,
  private val entityTypeId: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, eventId)
    entityId.forEachIndexed { index, item ->
      statement.bindString(index + 2, item)
    }
    statement.bindString(entityId.size + 2, entityTypeId)
  }
}
