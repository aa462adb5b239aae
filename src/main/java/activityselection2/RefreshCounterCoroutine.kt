package activityselection2

import activityselection2.ActivitySelectionViewModel as AssociateProgramActivitySelectionViewModel
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

class RefreshCounterCoroutine(
    private val viewModel: AssociateProgramActivitySelectionViewModel,
    private val refreshCounter: MutableLongState,
    private val uiState: MutableState<AssociateProgramActivitySelectionViewModel.ViewState>,
) {
    /**
     * Suspends for as long as refresh events arrive; bumping the counter is the only effect of a
     * pull to refresh.
     */
    suspend fun invokeSuspend() {
        viewModel.refreshEvents.collect { event ->
            when (event) {
                is AssociateProgramActivitySelectionViewModel.RefreshEvent.PullToRefresh -> {
                    // Each pull adds one, so repeated pulls always yield a new value.
                    refreshCounter.longValue++
                }
            }
        }
    }
}
