/*
 * This is what the host observes: one-shot navigation and retry events, a load state that holds
 * its latest value, and start to begin loading.
 */
package reimbursement.host

import app.analytics.ScreenAnalytics
import app.reimbursement.parcel.NorleVikParcel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ReimbursementHostContract : ScreenAnalytics {
    val events: SharedFlow<NavigationEvent>
    fun start(parcel: NorleVikParcel)
    val retryEvents: SharedFlow<Unit>
    val state: StateFlow<ReimbursementHostViewModel.ReimbursementHostState>
}
