/*
 * Returns column 0 of a row as a string; a null there throws.
 */
package agenda2

import com.squareup.sqldelight.db.SqlCursor

class StringColumnMapper() {
    fun mapRow(resultSet: SqlCursor): String = resultSet.getString(0)!!
}
