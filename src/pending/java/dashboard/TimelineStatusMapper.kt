package dashboard

import com.norrovan.dashboard.data.TimelineStatusAction
import model.DashboardAction
import ui.NavigationEvent
import dashboard2.ActionButtonState

/**
 * Status actions never supply subtitle or reimbursement buttons; ordering comes from the action's
 * times.
 */
class TimelineStatusMapper : TimelineItemFactory {
    override fun getSubtitleStatus(action: TimelineStatusAction): ActionButtonState<NavigationEvent>? {
        return null
    }

    override fun getSortIndex(action: TimelineStatusAction): Int {
        // Sorting uses the end time, while priority below uses the start time.
        return action.activityAction.timeTo.sortIndex()
    }

    override fun getReimbursementStatus(action: TimelineStatusAction): ActionButtonState<DashboardAction>? {
        return null
    }

    override fun getPriority(action: TimelineStatusAction): Int {
        return action.stateStatus.timeFrom.priorityIndex()
    }
}
