/*
 * Declares the two operations a caller runs on one program's schedule: a summary that pairs
 * optional counts with a SortingOptions status, and the flat list of cells that renders that
 * schedule.
 */
package app.agenda3

import app.agenda2.AcceptRejectProgramAgenda
import app.agenda2.AgendaCounts
import app.agenda2.AcceptRejectListItem
import acceptreject.AcceptRejectListViewModel.SortingOptions
import app.flow.util.DateRangeFormatter
import com.norrovan.acceptreject.data.AcceptRejectProgramConfiguration
import staticdata.UiCopiesFormatter

interface AgendaDataSource {

    fun buildSummary(schedule: Sequence<AcceptRejectProgramAgenda>): Pair<AgendaCounts?, SortingOptions>

    fun buildAgenda(
        schedule: Sequence<AcceptRejectProgramAgenda>,
        programId: String,
        programDetail: AcceptRejectProgramConfiguration,
        myEventParticipantId: String,
        index: Int,
        dateUtilsType: DateRangeFormatter,
        uiCopiesProvider: UiCopiesFormatter
    ): List<AcceptRejectListItem>
}
