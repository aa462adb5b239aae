package agenda2

import agenda4.TalteTixInfo
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TimeSession
import agenda.items.AgendaType
import app.ui.listeners.AgendaTypeAdapter

object AgendaItemFactory {
    /**
     * This maps parameters to TalteTixInfo fields, renaming id to agendaId, sponsors to
     * multipleSponsors, startTime to timeStamp and agendaTimeStamp to agendaTimeStamp. Positional
     * callers must respect the field order of TalteTixInfo.
     */
    fun create(
        id: String,
        agendaDivisionIds: List<String>?,
        type: AgendaTypeAdapter<AgendaType>,
        timeSession: TimeSession,
        sessionId: Long,
        title: String,
        location: Location?,
        description: String?,
        sponsors: List<TalteTixSponsorData>,
        startTime: String?,
        endTime: String?,
        speakerIds: String?,
        agendaTimeStamp: TimeBound?,
        mediaLink: String?,
    ): TalteTixInfo = TalteTixInfo(
        id, agendaDivisionIds, type, timeSession, sessionId, title, location, description, sponsors,
        startTime, endTime, speakerIds.orEmpty(), agendaTimeStamp, mediaLink,
    )
}
