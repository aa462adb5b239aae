/*
 * Maps a 13-column speaker row to TalteTixParticipationInfo through SpeakerFactory, reading
 * columns by position and decoding column 2 with speakerRoleAdapter from
 * AgendaDatabase.speakerAdapters; columns read with !! throw on null, while job title, city,
 * country and headshot link may be null.
 */
package agenda2

import agenda4.TalteTixParticipationInfo
import com.squareup.sqldelight.db.SqlCursor

@Suppress("RemoveExplicitTypeArguments")
class SpeakerRowMapper(
    private val database: TalteTixQueries
) {
    private val factory: SpeakerFactory = SpeakerFactory

    fun mapRow(cursor: SqlCursor): TalteTixParticipationInfo {
        val agendaId = cursor.getString(0)!!
        val speakerId = cursor.getString(1)!!
        val speakerRole = cursor.getString(2)!!.let { database.database.speakerAdapters.speakerRoleAdapter.decode(it) }
        val modified = cursor.getLong(3)!!
        val eventId = cursor.getString(4)!!
        val firstName = cursor.getString(5)!!
        val lastName = cursor.getString(6)!!
        val jobTitle = cursor.getString(7)
        val company = cursor.getString(8)!!
        val city = cursor.getString(9)
        val country = cursor.getString(10)
        val headshotLink = cursor.getString(11)
        // The flag is stored as an integer: only 1 yields true, so 0 or any other value gives
        // false, and null throws.
        val isActive = cursor.getLong(12)!! == 1L

        return factory .create(
            agendaId_ = agendaId,
            speakrId = speakerId,
            speakerRole = speakerRole,
            lastModified = modified,
            eventId_ = eventId,
            firstName = firstName,
            lastName = lastName,
            jobTitle = jobTitle,
            company = company,
            city = city,
            country = country,
            headshotLink = headshotLink,
            isActive = isActive,
        )

    }


}
