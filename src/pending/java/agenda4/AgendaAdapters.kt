package agenda4

import agenda.items.AgendaType
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TimeSession
import taltetix.codec.TalteTixSponsorListCodec
import taltetix.codec.StringListCodec
import tr.a_2

/**
 * The unchecked casts below are why this warning is suppressed.
 */
@Suppress("UNCHECKED_CAST")
class AgendaAdapters(
  divisionIdsAdapter: StringListCodec,
  public val typeAdapter: a_2<AgendaTypeAdapter<AgendaType>, String>,
  public val timeSessionAdapter: a_2<TimeSession, String>,
  public val locationAdapter: a_2<Location, String>,
  sponsorsAdapter: TalteTixSponsorListCodec,
  public val timeBoundAdapter: a_2<TimeBound, String>
) {
  /**
   * Widens the concrete codec to the generic a_2 view the generated queries expect; a codec that
   * is not such an a_2 fails here at construction.
   */
  public val divisionIdsAdapter: a_2<List<String>, String> = divisionIdsAdapter as a_2<List<String>, String>
  public val sponsorsAdapter: a_2<List<TalteTixSponsorData>, String> =
    sponsorsAdapter as a_2<List<TalteTixSponsorData>, String>
}
