/*
 * Contract for the agenda builders. buildAgenda maps a ScheduleDetailsResponse into AgendaData for
 * the screen. calculateAndInitiateDelayForStreamRefresh may suspend and then call eventEmitter to
 * ask for a refresh.
 */
package app.schedule3

import agenda.AgendaData
import app.flow.util.DateRangeFormatter
import app.followup.ScheduleDetailsParcel
import app.schedule.ScheduleDetailsViewModel
import app.session2.SessionManager
import com.norrovan.melnero.NoteResponse
import com.norrovan.meetings.data.response.ScheduleDetailsResponse

interface AgendaBuilder {
    fun buildAgenda(
        response: ScheduleDetailsResponse,
        myEventParticipantId: String,
        dateUtilsType: DateRangeFormatter,
        appDataStore: SessionManager,
        uiCopiesProviderHolder: ScheduleDetailsViewModel,
        _eventFavouriteDescription: NoteResponse?,
        scheduleDetails: ScheduleDetailsParcel,
    ) : AgendaData

    /**
     * An implementation may return without ever calling eventEmitter.
     */
    suspend fun calculateAndInitiateDelayForStreamRefresh(
        response: ScheduleDetailsResponse,
        appDataStore: SessionManager,
        scheduleDetails: ScheduleDetailsParcel,
        eventEmitter: () -> Unit
    )
}
