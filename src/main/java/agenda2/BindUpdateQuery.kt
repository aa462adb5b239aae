/*
 * Binds ten values to fixed slots 1 to 10, with the status flag stored as an integer, and then
 * binds an eleventh value.
 */
package agenda2

import com.squareup.sqldelight.db.SqlPreparedStatement

public class BindUpdateQuery(
  private val eventId: String,
  private val id: String,
  private val bio: String?,
  private val email: String?,
  private val event_id: String?,
  private val organization_id: String?,
  private val display_order: String?,
  private val phone: String?,
  private val entity_id: String?,
  private val status: Boolean,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, eventId)
    // id, in slot 2, is not nullable; the nullable fields in slots 3 to 8 and slot 10 may be bound
    // as null.
    statement.bindString(2, id)
    statement.bindString(3, bio)
    statement.bindString(4, email)
    statement.bindString(5, event_id)
    statement.bindString(6, organization_id)
    statement.bindString(7, display_order)
    statement.bindString(8, phone)
    // status becomes 1 or 0 in slot 9, and entity_id follows in slot 10, so slot order differs
    // from constructor order.
    statement.bindLong(9, if (status) 1L else 0L)
    statement.bindString(10, entity_id)
    // the first value is bound again as the last parameter
    statement.bindString(11, eventId)
  }
}
