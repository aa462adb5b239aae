/*
 * Declares the streams and commands a dashboard host exposes: flows for errors, loading events,
 * screen state, back stack and title, plus actions that show, hide, select or scroll to items.
 */
package dashboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.ui.NavigationTarget

interface DashboardHostView {
    val errorState: SharedFlow<Unit>
    val loadingState: SharedFlow<DeepLinkEvent>
    /**
     * Unlike the shared flows, this state flow always holds a current value for new collectors.
     */
    val screenState: StateFlow<DashboardHostViewModel.UiState>
    val showBackStack: SharedFlow<String>
    val titleFlow: Flow<String>

    fun dismiss(): Unit
    fun hideItem(target: NavigationTarget): Unit
    fun refresh(): Unit
    fun scrollToPosition(position: Int): Unit
    fun selectItem(target: NavigationTarget?): Unit
    fun showItem(target: NavigationTarget): Unit
}
