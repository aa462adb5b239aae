/*
 * Turns a schedule details response whose participant agenda is an activity into an
 * AgendaData.ActivityDataLoaded for the details screen. buildAgenda reads the agenda and derives
 * the not-attending flag from its status and the viewer's participation type. It converts the
 * assets into read-only file cells and formats the date and time through the passed formatter. The
 * stream refresh hook does nothing, so this builder never triggers a timed refresh.
 */
package app.schedule3

import agenda.AgendaData
import app.feedback.AssetContentType
import app.feedback.MultiFileItem
import app.flow.util.DateRangeFormatter
import app.followup.ScheduleDetailsParcel
import app.schedule.ScheduleDetailsViewModel
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import com.norrovan.melnero.NoteResponse
import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import app.schedule2.getAgendaStatus
import schedule.TimeSpan
import agenda.AgendaType
import participation.ParticipationStatus

object ActivityAgendaMapper : AgendaBuilder {
    override fun buildAgenda(
        response: ScheduleDetailsResponse,
        myEventParticipantId: String,
        dateUtilsType: DateRangeFormatter,
        appDataStore: SessionManager,
        uiCopiesProviderHolder: ScheduleDetailsViewModel,
        _eventFavouriteDescription: NoteResponse?,
        scheduleDetails: ScheduleDetailsParcel,
    ): AgendaData {
        // Hard cast: a response carrying any other agenda kind throws ClassCastException, so this
        // mapper must only be used for activity agendas.
        val agenda: ScheduleProgramAgenda.ScheduleActivityProgramAgenda =
            response.participantAgenda as ScheduleProgramAgenda.ScheduleActivityProgramAgenda
        val isCheckedInEventProgram =
            agenda.getAgendaStatus(appDataStore) == TimeSpan.Completed
        val isCheckInAvailable = agenda.myParticipation.participationType != ParticipationStatus.Attended

        // Assets with an UNKNOWN content type are dropped. The rest keep their order and are never
        // editable here.
        val assets = agenda.assets
            .filter { it.contentType != AssetContentType.UNKNOWN }
            .map {
                MultiFileItem.FileCellViewModel(
                    fileName = it.name,
                    fileUrl = it.url,
                    isEditable = false,
                    assetContentType = it.contentType
                )
            }
        // The not-attending label shows only while the agenda is not Completed and the
        // participation is not Attended, so a Completed agenda never shows it. The formatter must
        // be a LocaleDateFormatter or the cast throws. The date comes from the start time alone.
        return AgendaData.ActivityDataLoaded(
            name = agenda.title,
            activityUrl = agenda.image?.url,
            sponsoredByLabel = agenda.label,
            description = agenda.description,
            instructions = agenda.instructions,
            showNotAttendingLabel = !isCheckedInEventProgram && isCheckInAvailable,
            assets = assets,
            dateString = (dateUtilsType as LocaleDateFormatter).formatDate(agenda.time.timeFrom.toLocalDate()),
            timeFromToString = dateUtilsType.formatTimeBound(agenda.time, false),
            note = _eventFavouriteDescription?.noteText,
            locationLabel = agenda.location?.summary,
            agendaType = AgendaType.ACTIVITY
        )
    }

    /**
     * Returns at once and never calls eventEmitter, so no refresh is scheduled.
     */
    override suspend fun calculateAndInitiateDelayForStreamRefresh(
        response: ScheduleDetailsResponse,
        appDataStore: SessionManager,
        scheduleDetails: ScheduleDetailsParcel,
        eventEmitter: () -> Unit
    ) = Unit
}
