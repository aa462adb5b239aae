package app.selection.detail

import kotlinx.coroutines.launch

internal class DetailsLoadedLauncher(
    private val fragment: SelectionDetailFragment,
    private val detail: SelectionDetailState.SelectionParticipantDetailDataLoaded,
) : () -> Unit {
    /**
     * Renders the loaded detail first, then asks the view model to refresh, both inside the view
     * scope.
     */
    override fun invoke() {
        viewScope(fragment)
            .launch {
                fragment.renderState(detail)
                fragment.viewModel.refresh()
            }
    }
}
