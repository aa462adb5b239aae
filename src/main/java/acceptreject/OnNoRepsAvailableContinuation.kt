/*
 * Suspending callback that sends a NoRepsAvailable event with the list id to the view model's
 * event stream.
 */
package acceptreject

import acceptreject.AcceptRejectListViewModel.Event

internal class OnNoRepsAvailableContinuation(
    private val viewModel: AcceptRejectListViewModel,
    private val listId: String
) {
    suspend operator fun invoke() {
        viewModel.events.emit(Event.NoRepsAvailable(listId))
    }
}
