/*
 * Suspending block that ignores its coroutine scope and pushes the chosen status filter into the
 * view model's option selections stream.
 */
package acceptreject

import acceptreject.AcceptRejectListViewModel.StatusFilter
import kotlinx.coroutines.CoroutineScope

internal class OnViewByOptionSelectedContinuation(
    private val viewModel: AcceptRejectListViewModel,
    private val option: StatusFilter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.optionSelections.emit(option)
    }
}
