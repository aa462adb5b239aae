package acceptreject

import acceptreject.AcceptRejectListViewModel.StatusFilter

internal class OnViewByOptionSelectedContinuation(
    private val viewModel: AcceptRejectListViewModel,
    private val option: StatusFilter
) {
    /**
     * Forwards the chosen status filter into the view model's selection stream.
     */
    suspend operator fun invoke() {
        viewModel.optionSelections.emit(option)
    }
}
