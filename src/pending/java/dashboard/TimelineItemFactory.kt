package dashboard

import com.norrovan.core.classes.TimelineActionTimeBound
import com.norrovan.dashboard.data.TimelineData
import com.norrovan.dashboard.data.TimelineStatusAction
import dashboard2.ActionButtonState
import dashboard2.ProgramStateStatus
import dashboard2.TimelineAction
import dashboard2.TimelineActionCellViewModel
import app.ui.listeners.AgendaTypeAdapter
import app.event.model.DateFormatters
import staticdata.UiCopiesProvider
import app.ui.CompletionState
import app.ui.LocaleDateFormatter
import app.flow.util.DateRangeFormatter

/**
 * Callers supply priority, sort index and status mappings; building cells and formatting dates are
 * shared here.
 */
interface TimelineItemFactory {
    fun getReimbursementStatus(item: TimelineStatusAction): AgendaTypeAdapter<CompletionState>
    fun getSortIndex(item: TimelineStatusAction): Int
    fun getPriority(item: TimelineStatusAction): Int
    fun getSubtitleStatus(item: TimelineStatusAction): AgendaTypeAdapter<ActionButtonState>

    fun formatTimeBound(
        bound: TimelineActionTimeBound?,
        data: TimelineData,
        uiCopiesProvider: UiCopiesProvider,
        dateUtils: DateRangeFormatter,
        programStateStatus: ProgramStateStatus
    ): String? {
        // A missing time bound means the cell has no date text.
        bound ?: return null

        // Before the program starts the start time is shown; once it is ongoing or elapsed the end
        // time is shown, and the copy key follows the same status.
        val dateTime =
            when (programStateStatus) {
                ProgramStateStatus.NOT_YET_TIME -> bound.zonedTimeFrom
                ProgramStateStatus.ON_GOING,
                ProgramStateStatus.ELAPSED -> bound.zonedTimeTo
            }.value

        // A null start or end time for the chosen status yields null, so no date line is shown
        // rather than a partial one.
        return dateTime?.let {
            uiCopiesProvider.formatCopy(
                programStateStatus.timeBoundCopyKey(),
                "${
                    DateFormatters.dateTimeFormatter.withLocale((dateUtils as LocaleDateFormatter).locale).format(it)
                } ${bound.timeZoneDisplayString}"
            )
        }
    }

    fun buildItems(
        timelineData: List<TimelineData>,
        uiCopiesProvider: UiCopiesProvider,
        dateUtils: DateRangeFormatter,
        programThemeDrawable: Int
    ): List<TimelineActionCellViewModel.TimelineActionDataCellViewModel> {
        // Cells are ordered by the entry's displayOrder first, then by each action's displayOrder
        // within the entry.
        val result = mutableListOf<TimelineActionCellViewModel.TimelineActionDataCellViewModel>()
        // Only entries with at least one action other than OTHER produce cells
        timelineData.sortedBy { it.displayOrder }
            .filter { it.statusActions.any { action -> action.type.value != TimelineAction.OTHER } }
                .forEach { data ->
                    data.statusActions.sortedBy { it.displayOrder }
                        .filter { it.type.value != TimelineAction.OTHER }
                        .forEach { item ->
                            result.add(
                                TimelineActionCellViewModel.TimelineActionDataCellViewModel(
                                    id = item.entityId,
                                    priority = this.getPriority(item),
                                    type = item.type,
                                    actionDateString = formatTimeBound(item.time, data, uiCopiesProvider, dateUtils, item.stateStatus.value),
                                    reimbursementStatus = this.getReimbursementStatus(item),
                                    sortIndex = this.getSortIndex(item),
                                    actionTypeTextStyle = this.getSubtitleStatus(item),
                                    shouldDisplayActionButton = item.type.value.isActionable,
                                    programThemeDrawable = programThemeDrawable,
                                    subtitleText = when (item.type.value) {
                                        TimelineAction.SHARE_RECEIPTS -> item.activityStatus.value
                                        .takeIf {
                                            // An opted-out subtitle needs both a NOT_APPLICABLE
                                            // activity state and an optOutOfReimbursement metadata
                                            // key; otherwise the subtitle is null.
                                            it == CompletionState.NOT_APPLICABLE
                                                    && item.metadata?.keys?.contains(
                                                "optOutOfReimbursement"
                                            ) == true
                                        }?.run {
                                            item.metadata?.get("optOutOfReimbursement")
                                        }?.let {
                                            // Only a value equal to true shows the opted-out copy;
                                            // false, null or any other type gives no subtitle.
                                            if (it == true) {
                                                uiCopiesProvider.formatCopy(DashboardCopyKey.OPTED_OUT_OF_REIMBURSEMENT)
                                            } else {
                                                null
                                            }
                                        }
                                        else -> null
                                    },
                                    metadata = item.metadata
                            )
                        )
                    }
                }


        // Returns a read-only copy so callers cannot change the list being built.
        return result.toList()
    }
}
