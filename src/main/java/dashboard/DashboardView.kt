/*
 * Sets the contract for the dashboard screen's presenter. It extends ScopedTaskRunner and
 * ScreenAnalytics, is started with a ReimbursementOptInView parent, and takes direct calls for
 * progress, counts, loading, toasts, dialogs and refresh. State and one-off events come out as
 * flows: the StateFlows always hold a current value that new collectors get at once, while the
 * SharedFlows carry events.
 */
package dashboard

import actionstate.ScopedTaskRunner
import app.analytics.ScreenAnalytics
import com.norrovan.dashboard.data.ReimbursementOptInOutRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import staticdata.UiCopyKey

interface DashboardView :
    ScopedTaskRunner,
    ScreenAnalytics {
    fun start(parentViewModel: ReimbursementOptInView)

    fun updateProgress(
        category: Int,
        p: Int,
    )

    fun updateCount(
        category: Int,
        product: Int,
    )

    fun hideLoading()

    fun showToastRes(actionType: Int)

    fun showTitleRes(category: Int)

    fun onFeedbackClicked()

    fun setTabPosition()

    fun onHiddenChanged()

    fun dismissDialog()

    fun refresh()

    val stateFlow: StateFlow<Boolean>

    val errorEvents: SharedFlow<Boolean>

    val toastMessages: SharedFlow<Pair<String, Map<String, Any>>>

    val timelineEvents: SharedFlow<ProgramArguments>

    val eventNames: SharedFlow<String>

    val navigationEvents: SharedFlow<ReimbursementOptInOutRequest>

    val uiState: StateFlow<DashboardViewModel.ScreenState>

    val tokenFlow: Flow<String>
}
