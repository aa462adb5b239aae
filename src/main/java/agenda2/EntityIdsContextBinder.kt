package agenda2

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Fills a statement whose first N placeholders are entity ids, with the context id at N + 1.
 */
class EntityIdsContextBinder(private val contextId: String, private val entityIds: List<String>)
    : (SqlPreparedStatement) -> Unit {
  override fun invoke(execute: SqlPreparedStatement) {
    // Each id takes the next placeholder; the context id follows the last one.
    entityIds.forEachIndexed { index, entityId -> execute.bindString(index.plus(1), entityId) }
    // With an empty list the context id binds at index 1.
    execute.bindString(entityIds.size.plus(1), contextId)
  }
}
