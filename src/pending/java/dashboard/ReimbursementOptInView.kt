package dashboard

import actionstate.ScopedTaskRunner
import com.norrovan.dashboard.data.ReimbursementOptInOutRequest
import hv.t0_2
import hv.u0_2

/**
 * This view handles reimbursement opt-in and opt-out submissions and exposes an optional state
 * stream and an event stream.
 */
interface ReimbursementOptInView : ScopedTaskRunner {
    fun refresh()

    fun submitOptInOut(request: ReimbursementOptInOutRequest)

    fun onResume()

    fun dismiss()

    val stateFlow: u0_2<Any>?

    val events: t0_2<Any?>
}
