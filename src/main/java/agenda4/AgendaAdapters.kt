package agenda4

import agenda.items.AgendaType
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TimeSession
import taltetix.codec.TalteTixSponsorListCodec
import taltetix.codec.StringListCodec
import com.squareup.sqldelight.ColumnAdapter

/**
 * The unchecked casts below are why this warning is suppressed.
 */
@Suppress("UNCHECKED_CAST")
class AgendaAdapters(
  divisionIdsAdapter: StringListCodec,
  public val typeAdapter: ColumnAdapter<AgendaTypeAdapter<AgendaType>, String>,
  public val timeSessionAdapter: ColumnAdapter<TimeSession, String>,
  public val locationAdapter: ColumnAdapter<Location, String>,
  sponsorsAdapter: TalteTixSponsorListCodec,
  public val timeBoundAdapter: ColumnAdapter<TimeBound, String>
) {
  /**
   * Widens the concrete codec to the generic ColumnAdapter view the generated queries expect; a codec that
   * is not such a ColumnAdapter fails here at construction.
   */
  public val divisionIdsAdapter: ColumnAdapter<List<String>, String> = divisionIdsAdapter as ColumnAdapter<List<String>, String>
  public val sponsorsAdapter: ColumnAdapter<List<TalteTixSponsorData>, String> =
    sponsorsAdapter as ColumnAdapter<List<TalteTixSponsorData>, String>
}
