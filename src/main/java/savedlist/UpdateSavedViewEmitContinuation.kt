/*
 * Publishes the rebuilt rows as a new DataLoaded state, carrying over the previous state's
 * filter-view flag and copy.
 */
package savedlist

import savedlist.SavedListAndFilterViewModel.ViewState

class UpdateSavedViewEmitContinuation(
    val viewModel: SavedListAndFilterViewModel,
    private val updatedViewItems: List<SavedViewListItem>,
    private val state: ViewState.DataLoaded
) {

    operator fun invoke() {
        // setValue requires the main thread. scrollPosition is set to -1 here instead of keeping
        // the old value.
        viewModel.viewState.setValue(ViewState.DataLoaded(
            itemViewModels = updatedViewItems,
            scrollPosition = -1,
            showAllFiltersView = state.showAllFiltersView,
            allFiltersCopy = state.allFiltersCopy
        ))
    }

}
