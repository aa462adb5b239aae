package activityselection2

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that updates the ViewModel state on each emission.
 */
internal class StateCollector(
    private val viewModel: ActivitySelectionViewModel
) : FlowCollector<ActivitySelectionViewModel.ViewState> {
    /**
     * Last emission wins; StateFlow drops values equal to the current one.
     */
    override suspend fun emit(value: ActivitySelectionViewModel.ViewState) {
        viewModel.viewState.value = value
    }
}
