/*
 * Restarts loading by setting the view state to Loading before emitting Reload, so observers see
 * the loading state before they react.
 */
package acceptreject

import acceptreject.AcceptRejectListViewModel.Event
import acceptreject.AcceptRejectListViewModel.ListViewState
import kotlinx.coroutines.CoroutineScope

internal class ReloadPageContinuation(
    private val viewModel: AcceptRejectListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.viewState.value = ListViewState.Loading
        viewModel.events.emit(Event.Reload)
    }
}
