package agenda2

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Fills a statement whose first N placeholders are the server ids, with the context id at N + 1.
 */
class ServerIdsBinder(private val contextId: String, private val `_serverIds`: List<String>)
    : (SqlPreparedStatement) -> Unit {
  override fun invoke(execute: SqlPreparedStatement) {
    // Each id takes the next placeholder; the context id follows the last one.
    `_serverIds`.forEachIndexed { index, s ->
      execute.bindString(index.plus(1), s)
    }
    // With an empty list the context id binds at index 1.
    execute.bindString(`_serverIds`.size.plus(1), contextId)
  }
}
