package app.schedule3

import app.followup.ScheduleDetailsParcel
import com.norrovan.melnero.NoteResponse
import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import app.schedule.EventEmitter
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
    /**
     * No stream refresh delay applies to tabletalks, so this returns at once without touching any
     * argument.
     */
    override suspend fun calculateDelayForStreamRefresh(
        response: ScheduleDetailsResponse,
        appDataStore: SessionManager,
        parcelData: ScheduleDetailsParcel,
        action: () -> Unit
    ) {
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
        // Unchecked cast: a response whose agenda is any other program agenda type throws
        // ClassCastException here.
        val participantAgenda =
            response.participantAgenda as ScheduleProgramAgenda.ScheduleCalvelorProgramAgenda
        val (data, participations) = participantAgenda.run {
            this.data to calvelorParticipations
        }

        val participantList = mutableListOf<ParticipantCellModel>()
        // Keeps the order of sortedParticipations; the own entry is found by id match with
        // myParticipation.
        participantList.addAll(participations.sortedParticipations.map { participant ->
            val isMeParticipating =
                participant.id == participations.myParticipation.id
            // The own entry carries no role name
            val role =
                if (isMeParticipating) null else participant.participationData.profile.roleName
            // Only moderators and leaders get their role shown as a description; every other role
            // gets null.
            val description =
                if (participant.role.value == ParticipantRole.TT_MODERATOR || participant.role.value == ParticipantRole.TT_LEADER) {
                    participant.role
                } else {
                    null
                }
            ParticipantCellModel.CalvelorParticipantCellViewModel(
                participant.id,
                SendBirdConfig.Companion.formatParticipantName(
                    participant.participationData.profile.name,
                    isMeParticipating,
                    uiCopiesProviderHolder,
                    parcelData
                ),
                participant.participationData.profile.imageUrl,
                participant.participationData.profile.jobTitle,
                role,
                participant.participationData.status,
                description
            )
        })

        // The date comes from the start of the time range only, so a range crossing midnight still
        // shows the start day.
        val date = dateUtilsType.formatDate(data.time.start.toLocalDate())

        val time = dateUtilsType.formatBound(data.time)

        // The raw participations go along with the built cell list; the note summary is null when
        // no note response was passed.
        return AgendaData.CalvelorAgendaDataLoaded(
            date = date,
            time = time,
            participants = participations,
            selectedQuestions = data.selectedQuestions,
            agendaNoteSummary = noteResponse?.noteText,
            topicType = data.topicName,
            agendaType = AgendaType.CALVELOR,
            agendaListItem = participantList,
            locationId = data.location?.summary,
            layoutType = response.programDetails.layoutType,
            sessionTypes = SendBirdConfig.Companion.mapSessionTypes(
                types = data.subTypes,
                uiCopiesProviderHolder = uiCopiesProviderHolder,
                programDetails = response.programDetails
            )
        )
    }

}
