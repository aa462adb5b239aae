package acceptreject

import acceptreject.AcceptRejectListViewModel.Event
import acceptreject.AcceptRejectListViewModel.ViewStateResult

internal class ReloadPageContinuation(
    private val viewModel: AcceptRejectListViewModel
) {
    /**
     * Shows the loading state before emitting Reload so the UI never shows stale content while the
     * reload runs.
     */
    suspend operator fun invoke() {
        viewModel.viewState.value = ViewStateResult.Loading
        viewModel.events.emit(Event.Reload)
    }
}
