/*
 * Builds the flat list of action cells for a dashboard timeline from timeline data. buildItems
 * orders the entries and their status actions by displayOrder and skips OTHER actions. It fills
 * each cell from the four lookups an implementer supplies, plus formatTimeBound for the date text
 * and a SHARE_RECEIPTS opt-out message. A companion helper picks a drawable pair by program type.
 */
package dashboard

import com.norrovan.core.classes.TimelineActionTimeBound
import com.norrovan.dashboard.data.TimelineData
import com.norrovan.dashboard.data.TimelineStatusAction
import dashboard2.ActionButtonState
import dashboard2.StateStatus
import dashboard2.TimelineAction
import dashboard2.TimelineActionCellViewModel
import app.ui.listeners.AgendaTypeAdapter
import app.event.model.DateFormatters
import staticdata.UiCopiesFormatter
import app.ui.CompletionState
import app.ui.LocaleDateFormatter
import app.flow.util.DateRangeFormatter
import app.event.model.LayoutType
import app.event.model.ProgramType
import beyondordinary.events.mobile.possible.R

/**
 * Implementers supply only the four per-action lookups that buildItems calls for each cell; the
 * other members have default bodies.
 */
interface TimelineItemFactory {
    fun getReimbursementStatus(item: TimelineStatusAction): AgendaTypeAdapter<CompletionState>?
    fun getSortIndex(item: TimelineStatusAction): Int
    fun getPriority(item: TimelineStatusAction): Int
    fun getSubtitleStatus(item: TimelineStatusAction): AgendaTypeAdapter<ActionButtonState>?

    fun formatTimeBound(
        bound: TimelineActionTimeBound?,
        data: TimelineData,
        uiCopiesProvider: UiCopiesFormatter,
        dateUtils: DateRangeFormatter,
        programStateStatus: StateStatus
    ): String? {
        // With no time bound, the cell gets no date string.
        bound ?: return null

        // Before the program starts, its start time is shown; while it runs and after it has
        // elapsed, its end time is shown.
        val dateTime =
            when (programStateStatus) {
                StateStatus.NOT_YET_TIME -> bound.zonedTimeFrom
                StateStatus.ON_GOING,
                StateStatus.ELAPSED -> bound.zonedTimeTo
            }

        // Gives null if the chosen side of the bound has no time. Otherwise the locale-formatted
        // date-time, a space and the zone display string fill the copy picked by timeBoundCopyKey.
        // dateUtils must be a LocaleDateFormatter, or the cast throws ClassCastException.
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
        uiCopiesProvider: UiCopiesFormatter,
        dateUtils: DateRangeFormatter,
        programThemeDrawable: Int
    ): List<TimelineActionCellViewModel.TimelineActionDataCellViewModel> {
        // Cells are appended in order: all actions of the first entry by displayOrder, then those
        // of the next entry.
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
                                    entityId = item.entityId,
                                    iconId = this.getPriority(item),
                                    actionName = item.type,
                                    actionDateString = formatTimeBound(item.time, data, uiCopiesProvider, dateUtils, item.stateStatus.value),
                                    actionCompletionState = this.getReimbursementStatus(item),
                                    actionCompletionColor = this.getSortIndex(item),
                                    actionButton = this.getSubtitleStatus(item),
                                    supported = item.type.value.isActionable,
                                    programThemeDrawable = programThemeDrawable,
                                    additionalMessage = when (item.type.value) {
                                        // The opt-out copy appears only when the activity status
                                        // is NOT_APPLICABLE and the metadata value for
                                        // optOutOfReimbursement is exactly true. For example,
                                        // NOT_APPLICABLE with the value false, a missing key, or
                                        // any other status gives null.
                                        TimelineAction.SHARE_RECEIPTS -> item.activityStatus.value
                                        .takeIf {
                                            it == CompletionState.NOT_APPLICABLE
                                                    && item.metadata?.keys?.contains(
                                                "optOutOfReimbursement"
                                            ) == true
                                        }?.run {
                                            // The run block discards the status and yields the
                                            // metadata value, which can be of any type, so the
                                            // check below compares it against true rather than
                                            // treating it as a Boolean.
                                            item.metadata?.get("optOutOfReimbursement")
                                        }?.let {
                                            if (it == true) {
                                                uiCopiesProvider.formatCopy(DashboardAction.OPTED_OUT_OF_REIMBURSEMENT)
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


        // A read-only copy is returned, so callers cannot add to the working list.
        return result.toList()
    }

    companion object {
        /**
         * The image and the theme background of a program's card and timeline, by program type.
         */
        fun programStyles(type: ProgramType, layout: LayoutType): Pair<Int, Int> = R.drawable.ic_program to when {
            // The checks run in this order, so a type with several flags set gets the first
            // match's background. A type with none gets bg_program_other, and the first element is
            // always ic_program.
            type.isMeetingsProgram -> R.drawable.bg_program_meetings
            type.isCalvelorProgram -> R.drawable.bg_program_calvelor
            type.isActivitiesProgram -> R.drawable.bg_program_activities
            else -> R.drawable.bg_program_other
        }
    }
}
