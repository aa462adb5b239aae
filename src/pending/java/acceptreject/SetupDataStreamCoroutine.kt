/*
 * Turns the view model's shared events into view states. It emits Load first, then runs
 * dataStream, mapToItems and mapToViewState, and writes each result to viewState. An upstream
 * exception becomes an Error state.
 */
package acceptreject

import app.ui.state.UiErrorException.UiErrorMapper
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

private suspend fun setupDataStreamCoroutine(viewModel: AcceptRejectListViewModel, parcel: AcceptRejectParcel) {

    viewModel.sharedEvents
        .asSharedFlow()
        // Trigger the first load as soon as the stream is collected
        .onStart { emit(AcceptRejectListViewModel.ListEvent.Load) }
        .dataStream(viewModel, parcel)
        .mapToItems(viewModel)
        .mapToViewState(viewModel, parcel)
        .catch { ex ->
            val errorState = UiErrorMapper.fromThrowable(viewModel.uiCopies, ex)
            errorState.printStackTrace()
            // Once catch handles an error the flow completes, so no further events are mapped.
            viewModel.viewState.value = AcceptRejectListViewModel.ListViewState.Error(errorState.errorState)
        }
        .collect { result ->
            viewModel.viewState.value = result
        }
}
