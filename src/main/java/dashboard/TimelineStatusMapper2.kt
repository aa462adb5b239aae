package dashboard

import beyondordinary.events.mobile.possible.R
import com.norrovan.dashboard.data.TimelineStatusAction
import app.ui.listeners.AgendaTypeAdapter
import app.ui.CompletionState
import dashboard2.ActionButtonState

/**
 * Timeline item factory that reads icon, colour and completion status from the action's
 * activityStatus.
 */
internal class TimelineStatusMapper2 : TimelineItemFactory {
    /**
     * The icon of the action's completion: done, to do, or not applicable.
     */
    override fun getPriority(action: TimelineStatusAction): Int =
        when (action.activityStatus.value) {
            CompletionState.COMPLETED -> R.drawable.ic_timeline_completed
            CompletionState.NOT_COMPLETED -> R.drawable.ic_timeline_pending
            CompletionState.NOT_APPLICABLE -> R.drawable.ic_timeline_not_applicable
        }

    override fun getReimbursementStatus(action: TimelineStatusAction): AgendaTypeAdapter<CompletionState>? =
        action.activityStatus

    /**
     * The colour of the action's completion label.
     */
    override fun getSortIndex(action: TimelineStatusAction): Int =
        when (action.activityStatus.value) {
            CompletionState.COMPLETED -> R.color.timeline_completed
            CompletionState.NOT_COMPLETED -> R.color.timeline_pending
            CompletionState.NOT_APPLICABLE -> R.color.grey_640
        }

    /**
     * Non-actionable action types get no subtitle status, whatever activityAction holds.
     */
    override fun getSubtitleStatus(action: TimelineStatusAction): AgendaTypeAdapter<ActionButtonState>? =
        if (action.type.value.isActionable) action.activityAction else null
}
