/*
 * Sets the contract for the parent opt-in screen: it can refresh, submit opt-in/out requests,
 * resume and dismiss, and it exposes a Boolean state and EventDashboardParcel events.
 */
package dashboard

import actionstate.ScopedTaskRunner
import com.norrovan.dashboard.data.ReimbursementOptInOutRequest
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ReimbursementOptInView : ScopedTaskRunner {
    fun refresh()

    fun submitOptInOut(request: ReimbursementOptInOutRequest)

    fun onResume()

    fun dismiss()

    fun hideLoading()

    val stateFlow: StateFlow<Boolean>

    val events: SharedFlow<EventDashboardParcel>
}
