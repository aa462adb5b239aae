/*
 * Forwards only LoadedState values to the downstream collector, dropping every other UI state.
 */
package dashboard

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sits between SponsorUrlFlow and SponsorUrlCollector, which casts to LoadedState without
 * checking.
 */
internal class SponsorUrlFilterCollector(private val downstream: FlowCollector<DashboardHostViewModel.UiState>) : FlowCollector<DashboardHostViewModel.UiState> {

    override suspend fun emit(state: DashboardHostViewModel.UiState) {
        if(state !is DashboardHostViewModel.UiState.LoadedState) return
        downstream.emit(state)
    }
}
