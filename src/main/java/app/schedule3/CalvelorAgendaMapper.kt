/*
 * Builds the loaded agenda for a calvelor program from a schedule details response. buildAgenda
 * reads the program agenda and its participations and turns each sorted participation into a
 * participant cell. It then formats the date and the time range and packs them, together with the
 * note text and program details, into CalvelorAgendaDataLoaded. Stream refresh scheduling does
 * nothing for this agenda type.
 */
package app.schedule3

import app.followup.ScheduleDetailsParcel
import com.norrovan.melnero.NoteResponse
import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import helpers.ParticipantHelper
import app.schedule.ParticipantCellModel
import app.schedule.ScheduleDetailsViewModel
import agenda.AgendaData
import app.flow.util.DateRangeFormatter
import app.session2.SessionManager
import agenda.AgendaType
import app.event.model.ParticipantRole

/**
 * Agenda builder for calvelor programs: turns a schedule details response into loaded calvelor
 * agenda data.
 */
object CalvelorAgendaMapper : AgendaBuilder {
    override suspend fun calculateAndInitiateDelayForStreamRefresh(
        response: ScheduleDetailsResponse,
        appDataStore: SessionManager,
        scheduleDetails: ScheduleDetailsParcel,
        eventEmitter: () -> Unit
    ) {
        // Returns at once, so eventEmitter is never invoked for calvelor agendas.
        return
    }

    override fun buildAgenda(
        response: ScheduleDetailsResponse,
        myEventParticipantId: String,
        dateUtilsType: DateRangeFormatter,
        appDataStore: SessionManager,
        uiCopiesProviderHolder: ScheduleDetailsViewModel,
        noteResponse: NoteResponse?,
        parcelData: ScheduleDetailsParcel,
    ): AgendaData {
        // The cast throws ClassCastException when the response carries another agenda kind, so
        // only calvelor responses may be routed here.
        val participantAgenda =
            response.participantAgenda as ScheduleProgramAgenda.ScheduleCalvelorProgramAgenda
        val (data, participations) = participantAgenda.run {
            this.data to calvelorParticipations
        }

        val participantList = mutableListOf<ParticipantCellModel.CalvelorParticipantCellViewModel>()
        // Cells keep the order of sortedParticipations; the current user's entry is found by
        // matching its id against myParticipation.
        participantList.addAll(participations.sortedParticipations.map { participant ->
            val isMeParticipating =
                participant.id == participations.myParticipation.id
            // The own entry carries no role name
            val role =
                if (isMeParticipating) null else participant.participationData.biography
            // Only moderator and leader roles become a description: a TT_LEADER participant gets
            // its role, and any other role gets null.
            val description =
                if (participant.role.value == ParticipantRole.TT_MODERATOR || participant.role.value == ParticipantRole.TT_LEADER) {
                    participant.role
                } else {
                    null
                }
            ParticipantCellModel.CalvelorParticipantCellViewModel(
                participant.id,
                ParticipantHelper.formatName(
                    participant.participationData.profile.name,
                    isMeParticipating,
                    uiCopiesProviderHolder,
                    parcelData
                ),
                participant.participationData.profile.profilePictureLocation,
                participant.participationData.profile.jobTitle,
                participant.participationData.profile.eventOrganization,
                role,
                description
            )
        })

        // The date comes from the start of the range alone, while formatBound renders the whole
        // from–to range.
        val date = dateUtilsType.formatDate(data.time.timeFrom.toLocalDate())

        val time = dateUtilsType.formatBound(data.time)

        // note is null when no note response was given, locationLabel is null without a location,
        // and subType takes the first subtype or null if there are none.
        return AgendaData.CalvelorAgendaDataLoaded(
            dateString = date,
            timeFromToString = time,
            calvelorParticipations = participations,
            selectedQuestions = data.selectedQuestions,
            note = noteResponse?.noteText,
            calvelorTopic = data.topicName,
            agendaType = AgendaType.CALVELOR,
            cellViewModels = participantList,
            locationLabel = data.location?.summary,
            locationType = response.programDetails.participationLocationType,
            subType = data.subTypes.firstOrNull()
        )
    }

}

/** A calvelor participant's profile: the individual behind the participation. */
private val com.norrovan.meeting.classes.DefaultCalvelorParticipationData.profile get() = participationData
