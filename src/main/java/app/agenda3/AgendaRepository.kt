/*
 * Splits agenda rendering into per-type hooks plus two shared algorithms that drive them.
 * buildAgendaList adds a header cell, then narrows the schedule with groupByDate, sorts it by
 * start time, passes it through wrapParticipants and turns each agenda into a cell with
 * createItem. computeSummary counts scheduled and response-needing agendas and asks resolveStatus
 * for the status. An implementation supplies the hooks and routes the AgendaDataSource methods to
 * these helpers.
 */
package app.agenda3

import app.agenda2.AcceptRejectProgramAgenda
import app.agenda2.AgendaCounts
import app.agenda2.AcceptRejectListItem
import acceptreject.AcceptRejectListViewModel.SortingOptions
import app.flow.util.DateRangeFormatter
import dashboard.TimelineItemFactory
import com.norrovan.acceptreject.data.AcceptRejectProgramConfiguration
import agenda.AgendaStatus
import participation.ParticipationStatus
import staticdata.UiCopiesFormatter

interface AgendaRepository<T : AcceptRejectProgramAgenda, R : AcceptRejectListItem> : AgendaDataSource {

    fun resolveStatus(totalCount: Int, allAccepted: Boolean): SortingOptions

    fun groupByDate(schedule: Sequence<AcceptRejectProgramAgenda>): Sequence<T>

    fun needsResponse(agenda: AcceptRejectProgramAgenda): Boolean

    fun wrapParticipants(
        participants: Sequence<T>,
        programDetail: AcceptRejectProgramConfiguration
    ): Sequence<T>

    fun createItem(
        agenda: T,
        myEventParticipantId: String,
        programId: String,
        programDetail: AcceptRejectProgramConfiguration,
        index: Int,
        dateUtilsType: DateRangeFormatter,
        uiCopiesProvider: UiCopiesFormatter
    ): R

    object AgendaFunctions {

        fun <T : AcceptRejectProgramAgenda, R : AcceptRejectListItem> AgendaRepository<T, R>.buildAgendaList(
            schedule: Sequence<AcceptRejectProgramAgenda>,
            programId: String,
            programDetail: AcceptRejectProgramConfiguration,
            myEventParticipantId: String,
            index: Int,
            dateUtilsType: DateRangeFormatter,
            uiCopiesProvider: UiCopiesFormatter
        ): List<AcceptRejectListItem> {

            val agendaList = mutableListOf<AcceptRejectListItem>()

            // The pair's first value becomes the header image and its second the background.
            val dateRange = TimelineItemFactory.programStyles(
                type = programDetail.programType,
                layout = programDetail.participationLocationType
            )
            agendaList.add(
                AcceptRejectListItem.AcceptRejectListHeaderCellViewModel(
                    programId = programId,
                    programName = programDetail.name,
                    backgroundId = dateRange.second,
                    programImageId = dateRange.first,
                    displayNoteInfo = programDetail.displayNote
                )
            )

            // Sorting runs after groupByDate, so only the agendas the implementation keeps are
            // ordered; sortedWith is stable, so equal start times keep their incoming order.
            val agendaItemByDate = groupByDate(schedule)
            val flattenedList = wrapParticipants(
                participants = agendaItemByDate.sortedWith(SlotDateComparator()),
                programDetail = programDetail
            ).map { agenda ->
                createItem(
                    agenda,
                    myEventParticipantId,
                    programId,
                    programDetail,
                    index,
                    dateUtilsType,
                    uiCopiesProvider
                )
            }
            agendaList.addAll(flattenedList)
            // The header is always at index 0, even when no agenda survives, so an empty schedule
            // still yields a one-item list.
            return agendaList.toList()
        }

        fun <T : AcceptRejectProgramAgenda, R : AcceptRejectListItem> AgendaRepository<T, R>.computeSummary(
            schedule: Sequence<AcceptRejectProgramAgenda>
        ): Pair<AgendaCounts?, SortingOptions> {
            // The schedule is walked three times, so it must be a sequence that can be iterated
            // more than once. Unlike the list, these counts cover every agenda subtype, not only
            // those groupByDate keeps.
            val totalCount = schedule.count {
                it.completionStatus == AgendaStatus.SCHEDULED
            }
            // all is true for an empty schedule; totalCount is then 0 as well, and resolveStatus
            // receives both.
            val allAccepted = schedule.all {
                it.participations.participationType == ParticipationStatus.Accepted
            }
            val pendingCount = schedule.count {
                needsResponse(it)
            }
            // Example: two scheduled agendas, one still unaccepted, give AgendaCounts(1, 2); with
            // none scheduled the counts are null.
            val counts = if (totalCount > 0) AgendaCounts(pendingCount, totalCount) else null
            return counts to resolveStatus(totalCount, allAccepted)
        }
    }
}
