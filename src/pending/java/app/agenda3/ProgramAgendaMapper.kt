package app.agenda3

import app.agenda2.AcceptRejectProgramAgenda
import app.agenda2.AgendaListItem
import app.agenda2.AgendaListItem.CalvelorAgendaItem
import app.agenda3.AgendaRepository.AgendaFunctions.buildAgendaList
import app.agenda3.AgendaRepository.AgendaFunctions.computeSummary
import app.agendastate.AgendaState.SortingOptions
import app.flow.util.DateRangeFormatter
import com.norrovan.acceptreject.data.ProgramConfiguration
import participation.CompletionStatus
import participation.ParticipationStatus
import staticdata.UiCopiesFormatter

/**
 * Maps Calvelor agendas into list items; every other agenda subtype in a schedule is dropped by
 * groupByDate before items are built.
 */
object ProgramAgendaMapper :
    AgendaRepository<AcceptRejectProgramAgenda.CalvelorProgramAgenda, CalvelorAgendaItem> {

    /**
     * A count of 0 or 1 both give NoneScheduled, so a single scheduled session never reports
     * AllAccepted or Pending.
     */
    override fun resolveStatus(totalCount: Int, allAccepted: Boolean): SortingOptions = when {
        totalCount <= 1 -> SortingOptions.NoneScheduled
        allAccepted -> SortingOptions.AllAccepted
        else -> SortingOptions.Pending
    }

    /**
     * Only filters by subtype; no grouping or ordering happens here, since buildAgendaList sorts
     * afterwards.
     */
    override fun groupByDate(
        schedule: Sequence<AcceptRejectProgramAgenda>
    ): Sequence<AcceptRejectProgramAgenda.CalvelorProgramAgenda> =
        schedule.filterIsInstance<AcceptRejectProgramAgenda.CalvelorProgramAgenda>()

    /**
     * An agenda needs a response only while it is still SCHEDULED and the participation is
     * Unaccepted; Accepted or Rejected ones never count as pending.
     */
    override fun needsResponse(
        agenda: AcceptRejectProgramAgenda
    ): Boolean =
        agenda.completionStatus == CompletionStatus.SCHEDULED &&
                agenda.participations.participationType == ParticipationStatus.Unaccepted

    /**
     * Passes the sequence through unchanged; programDetail is not used for Calvelor.
     */
    override fun wrapParticipants(
        participants: Sequence<AcceptRejectProgramAgenda.CalvelorProgramAgenda>,
        programDetail: ProgramConfiguration
    ): Sequence<AcceptRejectProgramAgenda.CalvelorProgramAgenda> = participants

    override fun buildSummary(schedule: Sequence<AcceptRejectProgramAgenda>) =
        computeSummary(schedule)

    override fun buildAgenda(
        schedule: Sequence<AcceptRejectProgramAgenda>,
        programId: String,
        programDetail: ProgramConfiguration,
        myEventParticipantId: String,
        index: Int,
        dateUtilsType: DateRangeFormatter,
        uiCopiesProvider: UiCopiesFormatter
    ): List<AgendaListItem> =
        buildAgendaList(schedule, programId, programDetail, myEventParticipantId, index, dateUtilsType, uiCopiesProvider)

    override fun createItem(
        agenda: AcceptRejectProgramAgenda.CalvelorProgramAgenda,
        myEventParticipantId: String,
        programId: String,
        programDetail: ProgramConfiguration,
        index: Int,
        dateUtilsType: DateRangeFormatter,
        uiCopiesProvider: UiCopiesFormatter
    ): CalvelorAgendaItem {
        // The item's selected, rejected and sortIndex fields all come from myParticipation, not
        // from agenda.participations used by needsResponse.
        val participations = agenda.calvelorParticipations
        val data = agenda.data
        val selectedToCount = data.selectedQuestions
        // Only the first sub type is considered; an empty list gives a null grade.
        val gradeEntry = data.subTypes.firstOrNull()
        // The grade entry is kept only when its value matches the program type; otherwise
        // gradeEntry on the item is null.
        val matchedGrade = gradeEntry?.value?.takeIf {
            SubTypeMatcher.matches(it, programDetail.programType)
        }?.let { gradeEntry }
        return CalvelorAgendaItem(
            itemId = data.id,
            programId = programId,
            participations = agenda.calvelorParticipations,
            datePair = dateUtilsType.formatDate(data.time.timeFrom.toLocalDate()),
            slotTime = dateUtilsType.formatTimeBound(data.time, false),
            isSelected = participations.myParticipation.participationType == ParticipationStatus.Accepted,
            isRejected = participations.myParticipation.participationType == ParticipationStatus.Rejected,
            isVisible = data.status == CompletionStatus.CONFIRMED,
            topicName = data.topicName,
            selectedToCount = selectedToCount,
            gradeEntry = matchedGrade,
            sortIndex = participations.myParticipation.sortIndex
        )
    }
}
