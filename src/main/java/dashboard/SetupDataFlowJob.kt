/*
 * Emits one StartSignal carrying the optional deep-link target into the collector, suspending
 * until the collector accepts it.
 */
package dashboard

import app.ui.NavigationTarget
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DashboardHostViewModel.ViewSignal>.setupDataFlowJob(deepLinkAction: NavigationTarget?) {
    emit(
        DashboardHostViewModel.ViewSignal.LoadSignal.StartSignal(
            deepLinkAction = deepLinkAction
        )
    )
}
