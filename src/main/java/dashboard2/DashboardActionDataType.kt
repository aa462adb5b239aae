package dashboard2

import androidx.annotation.DrawableRes
import beyondordinary.events.mobile.possible.R

/**
 * Action of a program card ("programActions"); an unknown value reads as OTHER.
 * isShown is false for the kinds that never become a grid cell.
 */
enum class DashboardActionDataType(@DrawableRes val icon: Int, val isShown: Boolean = true) {
    VIEW_TIMELINE(R.drawable.ic_dashboard_action),
    MY_SCHEDULE(R.drawable.ic_dashboard_action),
    ORG_SCHEDULE(R.drawable.ic_dashboard_action),
    ORG_SCHEDULE_CONNECTIONS(R.drawable.ic_dashboard_action),
    ACTIVITIES_SCHEDULE(R.drawable.ic_dashboard_action),
    MY_AVAILABILITY(R.drawable.ic_dashboard_action),
    MEETING_REP_AVAILABILITY(R.drawable.ic_dashboard_action),
    OPT_IN_REIMBURSEMENT(R.drawable.ic_dashboard_action),
    OPT_OUT_REIMBURSEMENT(R.drawable.ic_dashboard_action),
    VIEW_ORG_PROFILE(R.drawable.ic_dashboard_action),
    VIEW_MY_PROFILE(R.drawable.ic_dashboard_action),
    INSUFFICIENT_MEETING_REP(R.drawable.ic_dashboard_action, false),
    OTHER(R.drawable.ic_dashboard_action, false)
}
