/*
 * Pairs an event response with an optional deep-link target that may be null.
 */
package dashboard

import app.ui.NavigationTarget
import com.norrovan.dashboard.data.DashboardEventResponse

data class EventDashboardParcel(
    val eventResponse: DashboardEventResponse,
    val deepLinkAction: NavigationTarget?,
)
