package dashboard

import com.norrovan.core.classes.TimelineActionTimeBound
import com.norrovan.dashboard.data.TimelineData
import com.norrovan.dashboard.data.TimelineStatusAction
import app.ui.listeners.AgendaTypeAdapter
import app.ui.CompletionState
import dashboard2.ActionButtonState
import dashboard2.ActionStatus
import staticdata.UiCopiesFormatter
import app.flow.util.DateRangeFormatter

/**
 * Timeline item factory that reads priority, sort order and completion status from the action's
 * activityStatus.
 */
internal class TimelineStatusMapper2 : TimelineItemFactory {
    /**
     * Delegates to the shared time-bound formatter unchanged.
     */
    override fun formatTimeBound(
        action: TimelineActionTimeBound,
        data: TimelineData,
        uiCopies: UiCopiesFormatter,
        timeSet: DateRangeFormatter,
        status: ActionStatus?): String? =
        TimelineItemFactory.formatBoundTime( action, data, uiCopies, timeSet, status)

    override fun getPriority(action: TimelineStatusAction): Int =
        action.activityStatus.value.priority

    override fun getReimbursementStatus(action: TimelineStatusAction): AgendaTypeAdapter<CompletionState>? =
        action.activityStatus

    override fun getSortIndex(action: TimelineStatusAction): Int =
        action.activityStatus.value.sortIndex

    /**
     * Non-actionable action types get no subtitle status, whatever activityAction holds.
     */
    override fun getSubtitleStatus(action: TimelineStatusAction): AgendaTypeAdapter<ActionButtonState>? =
        if (action.type.value.isActionable) action.activityAction else null
}
