/*
 * Agenda entry row returned by getTalteTixInfo, selectItems and selectItemsWithTags. It combines
 * the entry's stored fields (type, time session, sponsors, location, display order) with its
 * bookmark and note.
 */
package agenda4

import agenda.items.AgendaType
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TimeSession

/**
 * divisionId may list several divisions or be null, while sponsors is never null and may be empty.
 */
public data class TalteTixInfo(
  public val id: String,
  public val divisionId: List<String>?,
  public val type: AgendaTypeAdapter<AgendaType>,
  public val timeSession: TimeSession,
  public val displaySequence: Long,
  public val title: String,
  public val location: Location?,
  public val description: String?,
  public val sponsors: List<TalteTixSponsorData>,
  public val bookmark: String?,
  public val note: String?,
  public val eventId: String,
  public val time: TimeBound?,
  public val infoUrl: String?
) {
  /**
   * trimMargin drops everything up to each bar, so the output starts with TalteTixInfo [ and each
   * field sits on its own indented line.
   */
  override fun toString(): String = """
  |TalteTixInfo [
  |  id: $id
  |  divisionId: $divisionId
  |  type: $type
  |  timeSession: $timeSession
  |  displaySequence: $displaySequence
  |  title: $title
  |  location: $location
  |  description: $description
  |  sponsors: $sponsors
  |  bookmark: $bookmark
  |  note: $note
  |  eventId: $eventId
  |  time: $time
  |  infoUrl: $infoUrl
  |]
  """.trimMargin()
}
