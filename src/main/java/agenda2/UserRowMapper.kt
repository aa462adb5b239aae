/*
 * Turns one SqlCursor row into a SpeakerInfo by reading columns 0 to 8 by position and handing
 * them to UserFactory.
 */
package agenda2

import agenda4.SpeakerInfo
import com.squareup.sqldelight.db.SqlCursor

class UserRowMapper : Function1<SqlCursor, SpeakerInfo> {
  val mapper: (
    id: String,
    firstName: String,
    lastName: String,
    jobTitle: String?,
    company: String,
    profileImageUrl: String?,
    bio: String?,
    headline: String?,
    note: String?
  ) -> SpeakerInfo = UserFactory
  
  
  /**
   * Columns 0, 1, 2 and 4 use !!, so a null in any of them throws; the others may be null.
   */
  override fun invoke(cursor: SqlCursor): SpeakerInfo = mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8)
  )
}
