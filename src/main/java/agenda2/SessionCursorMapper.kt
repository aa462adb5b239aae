/*
 * Maps one cursor row to a SysaNexTalteTixData, using the owner's column and speaker adapters to
 * decode typed columns.
 */
package agenda2

import agenda4.SysaNexTalteTixData
import com.squareup.sqldelight.db.SqlCursor

public class SessionCursorMapper(
  private val `owner`: TalteTixQueries,
) : (SqlCursor) -> SysaNexTalteTixData {
  /**
   * Columns 0 to 8 map by position; columns 2, 5 and 6 may be null, a null in any other column
   * throws, and showRole is true only when column 8 equals 1.
   */
  override fun invoke(cursor: SqlCursor): SysaNexTalteTixData = SessionFactory(
    id = cursor.getString(0)!!,
    type = owner.database.columnAdapters.typeAdapter.decode(cursor.getString(1)!!),
    bound = cursor.getString(2)?.let { owner.database.columnAdapters.timeBoundAdapter.decode(it) },
    timeSession = owner.database.columnAdapters.timeSessionAdapter.decode(cursor.getString(3)!!),
    title = cursor.getString(4)!!,
    location = cursor.getString(5)?.let { owner.database.columnAdapters.locationAdapter.decode(it) },
    description = cursor.getString(6),
    speakerRole = owner.database.speakerAdapters.speakerRoleAdapter.decode(cursor.getString(7)!!),
    showRole = cursor.getLong(8)!! == 1L
  )
}
