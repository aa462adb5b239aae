/*
 * Supplies the Calvelor-specific hooks for the shared agenda algorithms and exposes them through
 * the data source operations. Both public operations delegate to the AgendaRepository helpers,
 * which call back into groupByDate, wrapParticipants, createItem, needsResponse and resolveStatus.
 * createItem reads the agenda's own data and its Calvelor participations to fill one cell.
 */
package app.agenda3

import app.agenda2.AcceptRejectProgramAgenda
import app.agenda2.AcceptRejectListItem
import app.agenda2.AcceptRejectListItem.AcceptRejectListCalvelorCellViewModel
import app.schedule3.ProgramTypeRules.isAllowedFor
import app.agenda3.AgendaRepository.AgendaFunctions.buildAgendaList
import app.agenda3.AgendaRepository.AgendaFunctions.computeSummary
import acceptreject.AcceptRejectListViewModel.SortingOptions
import app.flow.util.DateRangeFormatter
import com.norrovan.acceptreject.data.AcceptRejectProgramConfiguration
import agenda.AgendaStatus
import participation.ParticipationStatus
import staticdata.UiCopiesFormatter

/**
 * Maps Calvelor agendas into list items; every other agenda subtype in a schedule is dropped by
 * groupByDate before items are built.
 */
object ProgramAgendaMapper :
    AgendaRepository<AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda, AcceptRejectListCalvelorCellViewModel> {

    /**
     * Only a count of 0 gives NoneScheduled, so a single scheduled session reports
     * AllAccepted or Pending.
     */
    override fun resolveStatus(totalCount: Int, allAccepted: Boolean): SortingOptions = when {
        totalCount <= 0 -> SortingOptions.NoneScheduled
        // allAccepted comes from computeSummary and covers every agenda in the schedule, including
        // ones that are not scheduled.
        allAccepted -> SortingOptions.AllAccepted
        else -> SortingOptions.Pending
    }

    /**
     * Filtering is lazy and runs only when buildAgendaList consumes the sorted, mapped sequence.
     */
    override fun groupByDate(
        schedule: Sequence<AcceptRejectProgramAgenda>
    ): Sequence<AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda> =
        schedule.filterIsInstance<AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda>()

    /**
     * A response is needed only while the agenda is scheduled and its participation is still
     * Unaccepted; any other combination does not count as pending.
     */
    override fun needsResponse(
        agenda: AcceptRejectProgramAgenda
    ): Boolean =
        agenda.completionStatus == AgendaStatus.SCHEDULED &&
                agenda.participations.participationType == ParticipationStatus.Unaccepted

    /**
     * Passes the sequence through unchanged; programDetail is not used for Calvelor.
     */
    override fun wrapParticipants(
        participants: Sequence<AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda>,
        programDetail: AcceptRejectProgramConfiguration
    ): Sequence<AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda> = participants

    /**
     * Delegates to computeSummary, which calls back into needsResponse and resolveStatus above.
     */
    override fun buildSummary(schedule: Sequence<AcceptRejectProgramAgenda>) =
        computeSummary(schedule)

    override fun buildAgenda(
        schedule: Sequence<AcceptRejectProgramAgenda>,
        programId: String,
        programDetail: AcceptRejectProgramConfiguration,
        myEventParticipantId: String,
        index: Int,
        dateUtilsType: DateRangeFormatter,
        uiCopiesProvider: UiCopiesFormatter
    ): List<AcceptRejectListItem> =
        buildAgendaList(schedule, programId, programDetail, myEventParticipantId, index, dateUtilsType, uiCopiesProvider)

    override fun createItem(
        agenda: AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda,
        myEventParticipantId: String,
        programId: String,
        programDetail: AcceptRejectProgramConfiguration,
        index: Int,
        dateUtilsType: DateRangeFormatter,
        uiCopiesProvider: UiCopiesFormatter
    ): AcceptRejectListCalvelorCellViewModel {
        // Acceptance flags and the sort index come from myParticipation inside
        // calvelorParticipations, not from the generic participations that computeSummary reads.
        val participations = agenda.calvelorParticipations
        val data = agenda.data
        val selectedToCount = data.selectedQuestions
        // Only the first subtype entry is considered, and it is kept whole only when its value is
        // allowed for the program type; otherwise subType is null. Example: if the first value is
        // not allowed, a later allowed entry is still not used.
        val gradeEntry = data.subTypes.firstOrNull()
        val matchedGrade = gradeEntry?.value?.takeIf {
            it.isAllowedFor(programDetail.programType)
        }?.let { gradeEntry }
        // isAcceptedByMe and isRejectedByMe test the same participation field, so at most one is
        // true, and both are false for any other status.
        return AcceptRejectListCalvelorCellViewModel(
            agendaId = data.id,
            programId = programId,
            meetingParticipations = agenda.calvelorParticipations,
            dateString = dateUtilsType.formatDate(data.time.timeFrom.toLocalDate()),
            timeString = dateUtilsType.formatTimeBound(data.time, false),
            isAcceptedByMe = participations.myParticipation.participationType == ParticipationStatus.Accepted,
            isRejectedByMe = participations.myParticipation.participationType == ParticipationStatus.Rejected,
            isConfirmedMeeting = data.status == AgendaStatus.CONFIRMED,
            topicName = data.topicName,
            selectedQuestions = selectedToCount,
            subType = matchedGrade,
            myParticipationUiVersion = participations.myParticipation.sortIndex
        )
    }
}
