/*
 * Reads column 0 as a Long; a null value throws NullPointerException.
 */
package agenda2

import com.squareup.sqldelight.db.SqlCursor

public object LongColumnReader : (SqlCursor) -> Long {
  override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
