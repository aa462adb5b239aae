/*
 * Once the refresh count is nonzero, starts three coroutines in the receiving scope. One reapplies
 * card-based state whenever the filter state's state flow emits. One adds one to cardConfigLaunch
 * for each params emission. One copies each new filter option into filterState. They share the
 * mutable states passed in and run until the scope is cancelled.
 */
package app.selections

import androidx.compose.runtime.MutableState
import app.messaging.ChannelState
import c5.f_2
import com.norrovan.selections.data.CardConfigurationResponse
import hv.l0_2
import hv.u_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private fun <ResponseCell : ListUiState, FilterOptions : FilterState> CoroutineScope.setupDataStream(
    refreshCount: MutableState<Long>,
    viewModel: RecipientListViewModel<ResponseCell, Any, FilterOptions>,
    cardConfigState: MutableState<CardConfigurationResponse?>,
    listState: MutableState<ResponseCell>,
    filterState: MutableState<FilterOptions?>,
    cellState: MutableState<ChannelState.Snapshot<Any?>?>,
    params: Flow<Any>,
    cardConfigLaunch: MutableState<Long>
) {
    // A refresh count of zero launches nothing, so no collectors run until the count is set to a
    // nonzero value.
    if (refreshCount.value == 0L) return

    launch {
        f_2.K(u_2(l0_2(viewModel.getFilterState().getStateFlow())))
            .collect { _ ->
                val card = cardConfigState.value ?: return@collect

                RecipientListViewModel.ViewModelHelper.updateStateFromCard(
                    viewModel = viewModel,
                    listState = listState,
                    filterState = filterState,
                    cellState = cellState,
                    card = card
                )
            }
    }

    launch {
        params.collect {
            cardConfigLaunch.value += 1
        }
    }

    launch {
        viewModel.getFilterState().getFilterFlow().collect { option ->
            val state = listState.value
            // The in-progress call happens before the option is stored, and only while the list
            // has not reached its end.
            if (!state.isEndReached()) {
                viewModel.getFilterState().getAnalyticsTracker().showInProgress()
            }
            filterState.value = option
        }
    }
}
