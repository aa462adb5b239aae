/*
 * Loads the card configuration for the current filter, then collects the cards stream page by
 * page, turning each page into a snapshot and a new list state that is applied to the view model.
 * A progress flag starts true and is cleared after the first page, so the collector makes the
 * tracker's dismiss3 call at most once. The finally block covers a stream that ends or fails
 * before any page arrives.
 */
package app.selections

import androidx.compose.runtime.MutableState
import app.messaging.ChannelState
import com.norrovan.selections.data.CardConfigurationResponse

private suspend fun <ResponseCell : ListUiState, FilterOptions : FilterState> dataLoadLoop(
    viewModel: RecipientListViewModel<ResponseCell, Any, FilterOptions>,
    filterState: MutableState<FilterOptions?>,
    cardConfigState: MutableState<CardConfigurationResponse?>,
    cellState: MutableState<ChannelState.Snapshot<Any?>?>,
    listState: MutableState<ResponseCell>
) {
    val filter = filterState.value ?: return

    // The configuration is stored before the null check, so a null result is written to the state
    // too, and then the load stops.
    cardConfigState.value = viewModel.getCardConfiguration(filter)

    val card = cardConfigState.value ?: return

    var showProgress = true

    try {
        RecipientListViewModel.ViewModelHelper.runHandlingError(viewModel, listState) {
            // Each stream emission is replaced by the fetchCount result for its index, so the
            // collector receives fetched pages rather than raw stream items.
            viewModel
                .getFilterState()
                .getCardsStream()
                .mapIndexed { index, _ -> viewModel.fetchCount(filter, index)
                }
                .collect {
                page ->
                    val host = page.originalResponse as RecipientListHost<PortalCellInfo>
                    val results = host.getCardData()
                    val cellState = ChannelState.Snapshot(
                        data = results,
                        originalResponse = page.accumulatedItems,
                        totalCount = host.getTotalCount(),
                        filteredCount = host.getPosition(),
                        pageNumber = page.pageNumber
                    ).also {
                            cellState.value = it
                    }

                    if (showProgress && !listState.value.isEndReached()) {
                        viewModel.getFilterState().getAnalyticsTracker()
                            .dismiss3(null, 0L, 300L)
                    }

                    // isFirstPage is true only when pageNumber is 1; a second page gives false.
                    val newState = RecipientListViewModel.ViewModelHelper.buildState(
                        viewModel = viewModel,
                        cellViewModels = cellState,
                        filter = filter,
                        isFirstPage = page.pageNumber == 1,
                        cardConfig = card
                    )

                    RecipientListViewModel.ViewModelHelper.applyState(
                        viewModel = viewModel,
                        listState = listState,
                        newState = newState
                    )
                    showProgress = false
                }
        }
    } finally {
        if (showProgress && !listState.value.isEndReached()) {
            viewModel.getFilterState().getAnalyticsTracker().dismiss3(null, 0L, 300L)
        }
        showProgress = false
    }
}
