/*
 * Rebuilds the list state from the view model's current page under the active filter and applies
 * it; a null filter or a null page leaves the state untouched.
 */
package app.selections

import androidx.compose.runtime.MutableState

private fun <ResponseCell : ListUiState, FilterOptions : FilterState> updateCellViewModels(
    viewModel: RecipientListViewModel<ResponseCell, Any, FilterOptions>,
    filterState: MutableState<FilterOptions?>,
    listState: MutableState<ResponseCell>
) {
    val filter = filterState.value ?: return
    val response = viewModel.getCurrentPage() ?: return

    // Wraps the current page's counts and cells, with the last flag false, before the refresh.
    val currentList = RecipientListRecyclerData(
        response.totalResultsCount,
        response.pageNumber,
        response.totalPages,
        response.cellViewModels,
        false
    )

    val updatedState = viewModel.refreshList(currentList, filter)
    RecipientListViewModel.ViewModelHelper.applyState(viewModel, listState, updatedState)
}
