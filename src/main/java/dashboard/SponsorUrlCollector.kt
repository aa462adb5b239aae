/*
 * Fetches the sponsor ad for each loaded UI state and emits its image URL on the view model's root
 * channel.
 */
package dashboard

import kotlinx.coroutines.flow.FlowCollector

internal class SponsorUrlCollector(private val viewModel: DashboardHostViewModel) : FlowCollector<DashboardHostViewModel.UiState> {
    override suspend fun emit(state: DashboardHostViewModel.UiState) {
        // The cast is outside the try and throws on any other state, so it relies on
        // SponsorUrlFilterCollector passing only loaded states.
        state as DashboardHostViewModel.UiState.LoadedState
        try {
            // A null ad ends this emission quietly; failures are printed and swallowed so
            // collection continues.
            val response = viewModel.ticketRepository.fetchSponsorAd() ?: return
            viewModel.rootChannel.emit(response.data.sponsorImgUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
