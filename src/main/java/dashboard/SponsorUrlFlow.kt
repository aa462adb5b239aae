/*
 * Wraps the host view model's state flow as a cold flow whose collectors receive only loaded
 * states.
 */
package dashboard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class SponsorUrlFlow(
    private val upstream: StateFlow<DashboardHostViewModel.UiState>
) : Flow<DashboardHostViewModel.UiState> {

    override suspend fun collect(collector: FlowCollector<DashboardHostViewModel.UiState>) {
        // Each collect starts a fresh collection of upstream, wrapping the caller's collector in
        // the LoadedState filter.
        upstream.collect(SponsorUrlFilterCollector(collector))
    }
}
