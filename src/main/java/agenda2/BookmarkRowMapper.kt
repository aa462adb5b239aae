/*
 * Reads a bookmark row from a SqlCursor, decodes stored strings into domain values with the
 * database's column adapters, and hands the fourteen results to BookmarkEntityFactory.
 */
package agenda2

import agenda4.TalteTixInfo
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TimeSession
import com.squareup.sqldelight.db.SqlCursor
import agenda.items.AgendaType
import app.ui.listeners.AgendaTypeAdapter

/**
 * Maps one cursor row to TalteTixInfo by column position, so the select's column order must
 * match these indexes.
 */
class BookmarkRowMapper(private val source: TalteTixQueries) : (SqlCursor) -> TalteTixInfo {
    /**
     * A getter, not a stored field: each read returns the BookmarkEntityFactory object.
     */
    private val mapper: (String, List<String>?, AgendaTypeAdapter<AgendaType>, TimeSession, Long, String, Location?, String?, List<TalteTixSponsorData>, String?, String?, String, TimeBound?, String?) -> TalteTixInfo
        get() = BookmarkEntityFactory

    override fun invoke(cursor: SqlCursor): TalteTixInfo {
        val mapper = mapper
        val database = source.database
        // Non-null columns use !!, so a null there throws a NullPointerException; nullable ones
        // skip their adapter, e.g. a null at index 1 yields null divisionIds without decoding.
        // Index 4 is read as a Long.
        return mapper(
            cursor.getString(0)!!,
            cursor.getString(1)?.let { database.columnAdapters.divisionIdsAdapter.decode(it) },
            database.columnAdapters.typeAdapter.decode(cursor.getString(2)!!),
            database.columnAdapters.timeSessionAdapter.decode(cursor.getString(3)!!),
            cursor.getLong(4)!!,
            cursor.getString(5)!!,
            cursor.getString(6)?.let { database.columnAdapters.locationAdapter.decode(it) },
            cursor.getString(7),
            database.columnAdapters.sponsorsAdapter.decode(cursor.getString(8)!!),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11)!!,
            cursor.getString(12)?.let { database.columnAdapters.timeBoundAdapter.decode(it) },
            cursor.getString(13)
        )
    }
}
