/*
 * A no-argument callback that submits a stored reimbursement opt-in or opt-out request through the
 * fragment's view model.
 */
package dashboard

import com.norrovan.dashboard.data.ReimbursementOptInOutRequest

internal class OptInOutSubmitAction(
    private val fragment: DashboardFragment,
    private val request: ReimbursementOptInOutRequest
) : () -> Unit {

    override fun invoke() {

        (fragment.dashboardViewModel as ReimbursementOptInView).submitOptInOut(request)
    }
}
