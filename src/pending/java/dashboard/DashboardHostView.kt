package dashboard

import kotlinx.coroutines.flow.Flow
import app.ui.NavigationTarget

/**
 * Contract between the dashboard host and its view model for state flows and item actions.
 */
interface DashboardHostView {
    val errorState: hv.t0_2<Unit>
    val loadingState: hv.t0_2<Unit>
    val screenState: hv.u0_2<*>
    val showBackStack: hv.t0_2<Unit>
    val titleFlow: Flow<String>

    fun dismiss(): Unit
    fun hideItem(target: NavigationTarget): Unit
    fun refresh(): Unit
    fun scrollToPosition(position: Int): Unit
    fun selectItem(target: NavigationTarget): Unit
    fun showItem(target: NavigationTarget): Unit
}
