package dashboard

import actionstate.ScopedTaskRunner
import app.analytics.ScreenAnalytics
import hv.f_2
import hv.t0_2
import hv.u0_2

/**
 * This view contract exposes dashboard state streams, one-off event streams and the UI commands
 * the host drives.
 */
interface DashboardView :
    ScopedTaskRunner,
    ScreenAnalytics {
    fun updateProgress(
        first: Int,
        second: Int,
    )

    fun updateCount(
        first: Int,
        second: Int,
    )

    fun hideLoading()

    fun showRetry()

    fun showToastRes(resId: Int)

    fun showTitleRes(resId: Int)

    fun hideKeyboard()

    fun dismissDialog()

    fun refresh()

    val stateFlow: u0_2<Any>

    val errorEvents: t0_2<Any>

    val loadingEvents: t0_2<Any>

    val progressEvents: t0_2<Any>

    val dismissEvents: t0_2<Any>

    val navigationEvents: t0_2<Any>

    val uiState: u0_2<Any>

    val tokenFlow: f_2<String>

    /**
     * This attaches the reimbursement opt-in view that the dashboard forwards its work to.
     */
    fun setReimbursementView(reimbursementOptInView: ReimbursementOptInView)
}
