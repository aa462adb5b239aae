/*
 * Turns one agenda row into TalteTixInfo: it reads columns 0 to 13 by position, decodes the
 * encoded ones with the codecs in AgendaDatabase.columnAdapters, reached through the given
 * TalteTixQueries, and passes the values to AgendaItemFactory.create.
 */
package agenda2

import agenda4.TalteTixInfo
import com.squareup.sqldelight.db.SqlCursor

class AgendaItemRowMapper(
    private val database: TalteTixQueries,
) {
    private val factory: AgendaItemFactory = AgendaItemFactory

    fun mapRow(cursor: SqlCursor): agenda4.TalteTixInfo {
        // Positions must match the select order; columns read with !! (0, 2, 3, 4, 5, 8, 11) throw
        // NullPointerException when the row holds null.
        val id = cursor.getString(0)!!
        // Nullable encoded columns are decoded only when present, so a null divisionIds, location
        // or time bound stays null rather than reaching a codec.
        val divisionIds: List<String>? =
            cursor.getString(1)?.let { database.database.columnAdapters.divisionIdsAdapter.decode(it) }
        val type = cursor.getString(2)!!.let { database.database.columnAdapters.typeAdapter.decode(it) }
        val session = cursor.getString(3)!!.let { database.database.columnAdapters.timeSessionAdapter.decode(it) }
        val sessionId = cursor.getLong(4)!!
        val title = cursor.getString(5)!!
        val location =
            cursor.getString(6)?.let { database.database.columnAdapters.locationAdapter.decode(it)}
        val description = cursor.getString(7)
        val sponsors =
            cursor.getString(8)!!.let { database.database.columnAdapters.sponsorsAdapter.decode(it) }
        val startTime = cursor.getString(9)
        val endTime = cursor.getString(10)
        val speakerIds = cursor.getString(11)!!
        val timeBound =
            cursor.getString(12)?.let { database.database.columnAdapters.timeBoundAdapter.decode(it) }
        val mediaLink =
            cursor.getString(13)

        // startTime is passed through as a timeStamp of TalteTixInfo.
        return factory.create(
            id = id,
            agendaDivisionIds = divisionIds,
            type = type,
            timeSession = session,
            sessionId = sessionId,
            title = title,
            location = location,
            description = description,
            sponsors = sponsors,
            startTime = startTime,
            endTime = endTime,
            speakerIds = speakerIds,
            agendaTimeStamp = timeBound,
            mediaLink = mediaLink,
        )

    }


}
