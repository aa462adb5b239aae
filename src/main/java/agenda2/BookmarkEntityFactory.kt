/*
 * Supplies the function that turns fourteen decoded bookmark columns into a TalteTixInfo;
 * BookmarkRowMapper reaches it through its mapper property.
 */
package agenda2

import agenda4.TalteTixInfo
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TimeSession
import agenda.items.AgendaType
import app.ui.listeners.AgendaTypeAdapter

/**
 * Takes decoded columns in row-mapper order and passes them straight to the TalteTixInfo
 * constructor in the same order.
 */
object BookmarkEntityFactory : (
    String, List<String>?, AgendaTypeAdapter<AgendaType>, TimeSession, Long, String, Location?, String?, List<TalteTixSponsorData>,
    String?, String?, String, TimeBound?, String?
) -> TalteTixInfo {
  /**
   * Pure pass-through with no checks: nullability comes from the parameter types, so a column that
   * may be null in the row must stay nullable here, and reordering parameters needs the same
   * change in the row mapper's indexes.
   */
  override fun invoke(
    id_: String,
    divisionIds: List<String>?,
    type: AgendaTypeAdapter<AgendaType>,
    timeSession: TimeSession,
    sequence: Long,
    title: String,
    location: Location?,
    description: String?,
    sponsors: List<TalteTixSponsorData>,
    bookmarkContextId: String?,
    note: String?,
    contextId: String,
    time: TimeBound?,
    infoPageUrl: String?,
  ): TalteTixInfo = TalteTixInfo(id_, divisionIds, type, timeSession, sequence, title, location, description, sponsors, bookmarkContextId, note, contextId, time, infoPageUrl)
}
