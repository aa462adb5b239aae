/*
 * Maps one 19-column SqlCursor row, read by position, into a SpeakerParticipationQuery by passing
 * the converted values to the function referenced as ::AttendeeConstructor. The role column is
 * decoded through the speaker role adapter reached from appState.
 */
package agenda2

import app.ui.listeners.SpeakerRole
import agenda4.SpeakerParticipationQuery
import com.squareup.sqldelight.db.SqlCursor

class MessageRowMapper(val appState: TalteTixQueries) : Function1<SqlCursor, SpeakerParticipationQuery> {
  val mapper: (
    id: String,
    sessionId: String,
    title: String,
    description: String,
    location: String?,
    startsAt: String?,
    endsAt: String?,
    isKeynote: Boolean,
    track: String?,
    format: String?,
    level: String?,
    speakerId: String,
    addedBy: String?,
    addedAt: String?,
    note: String?,
    role: SpeakerRole?,
    roleLabel: String?,
    addedByAdmin: Long?,
    isFavorite: Boolean?
  ) -> SpeakerParticipationQuery = ::AttendeeConstructor
  
  /**
   * Columns 0 to 3 and 11 are read with !!, so a null there throws instead of yielding a row.
   * Column 7 is true only for exactly 1, so a 2 gives false. Column 18 keeps null as null and
   * otherwise compares to 1. Column 17 stays a raw Long.
   */
  override fun invoke(cursor: SqlCursor): SpeakerParticipationQuery = mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7)!! == 1L,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15).let { if (it != null) appState.database.speakerAdapters.speakerRoleAdapter.decode(it) else null },
      cursor.getString(16),
      cursor.getLong(17),
      cursor.getLong(18).let { if (it != null) it == 1L else null }
  )
}
