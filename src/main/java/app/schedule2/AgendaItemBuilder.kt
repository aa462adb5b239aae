/*
 * Contract for turning one schedule agenda into a listing cell model, given the date formatting,
 * session and program context it needs.
 */
package app.schedule2

import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import app.flow.util.DateRangeFormatter
import app.followup.ActorParticipantParcel
import app.session2.SessionManager
import staticdata.UiCopiesFormatter
import app.event.model.LayoutType
import participation.ProgramConfiguration

interface AgendaItemBuilder {
    /**
     * ToViewStateContinuation passes the live flag, the program's configuration and location type,
     * and the overlapping-agendas map, so an implementation receives values the caller has already
     * resolved.
     */
    fun build(
        agenda: ScheduleProgramAgenda,
        isLive: Boolean,
        dateUtils: DateRangeFormatter,
        appDataStore: SessionManager,
        uiCopies: UiCopiesFormatter,
        programConfiguration: ProgramConfiguration,
        agendaOptionFilter: LayoutType,
        programDetailsMap: Map<String, Set<String>>,
        participantParcel: ActorParticipantParcel
    ): ScheduleCellViewModel
}
