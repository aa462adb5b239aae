package dashboard

import app.ui.CompletionState
import app.ui.listeners.AgendaTypeAdapter
import beyondordinary.events.mobile.possible.R
import com.norrovan.dashboard.data.TimelineStatusAction
import dashboard2.ActionButtonState
import dashboard2.StateStatus

/**
 * Status actions never supply subtitle or reimbursement buttons; icon and colour come from the
 * action's times.
 */
class TimelineStatusMapper : TimelineItemFactory {
    override fun getSubtitleStatus(action: TimelineStatusAction): AgendaTypeAdapter<ActionButtonState>? {
        return null
    }

    override fun getSortIndex(action: TimelineStatusAction): Int {
        // The colour follows the action's time: passed, running or still to come.
        return when (action.stateStatus.value) {
            StateStatus.ELAPSED -> R.color.grey_640
            StateStatus.ON_GOING -> R.color.timeline_pending
            StateStatus.NOT_YET_TIME -> R.color.grey_900
        }
    }

    override fun getReimbursementStatus(action: TimelineStatusAction): AgendaTypeAdapter<CompletionState>? {
        return null
    }

    override fun getPriority(action: TimelineStatusAction): Int {
        return when (action.stateStatus.value) {
            StateStatus.ELAPSED -> R.drawable.ic_timeline_completed
            StateStatus.ON_GOING -> R.drawable.ic_timeline_pending
            StateStatus.NOT_YET_TIME -> R.drawable.ic_timeline_not_applicable
        }
    }
}
