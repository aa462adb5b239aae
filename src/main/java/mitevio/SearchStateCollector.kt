package mitevio

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that writes search emissions into the view model state.
 *
 * @property viewModel Search view model.
 */

class SearchStateCollector(
    private val viewModel: TalteTixSearchViewModel
) : FlowCollector<TalteTixSearchViewModel.SearchUiState> {
    override suspend fun emit(value: TalteTixSearchViewModel.SearchUiState) {
        // Each emission replaces the state wholesale; the latest value wins.
        viewModel.uiState.value = value
    }
}
