/*
 * Collects the view model's refresh events for as long as the calling coroutine runs. Each
 * pull-to-refresh increments refreshCounter.
 */
package activityselection2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

class RefreshCounterCoroutine(
    private val viewModel: ActivitySelectionViewModel,
    private val refreshCounter: MutableLongState,
    private val uiState: MutableState<ActivitySelectionViewModel.ViewState>,
) {
    suspend fun invokeSuspend() {
        viewModel.refreshEvents.collect { event ->
            when (event) {
                is ActivitySelectionViewModel.RefreshEvent.PullToRefresh -> {
                    // Only the change of value matters, so the counter just keeps growing.
                    refreshCounter.longValue++
                }
            }
        }
    }
}
