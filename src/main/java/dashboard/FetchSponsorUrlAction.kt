/*
 * Starts collecting the host view model's UI state to emit sponsor image URLs.
 */
package dashboard

class FetchSponsorUrlAction(
    private val viewModel: DashboardHostViewModel
) {

    /**
     * Suspends for as long as the upstream state flow is collected, which is normally until the
     * calling coroutine is cancelled.
     */
    suspend fun run() {
        SponsorUrlFlow(
            upstream = viewModel.uiState
        ).collect(SponsorUrlCollector(viewModel))
    }

}
