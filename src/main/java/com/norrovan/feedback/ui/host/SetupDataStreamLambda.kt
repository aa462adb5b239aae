package com.norrovan.feedback.ui.host

import app.ui.state.UiErrorException
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostEvent
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostState
import feedback.FeedbackParticipantRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * Body of the coroutine started by [FeedbackHostViewModel.setupDataStream]:
 * turns the view model's host events into view states and publishes them.
 * A retry event is sent first so the forms load as soon as collection starts.
 */
internal class SetupDataStreamLambda(
  private val viewModel: FeedbackHostViewModel,
  private val params: FeedbackParticipantRef
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {

    // Starting with a retry makes the first subscriber load the forms without waiting for a user
    // action.
    val events = viewModel.nextEvents.asSharedFlow()
      .onStart { emit(HostEvent.RetryClickedEvent) }

    // ViewStateBuilder holds the form list and the current position, so each collection starts
    // with fresh state.
    flow<HostState> { ViewStateBuilder(events, viewModel, params).collect(this) }
      .catch { e ->
        val exception = UiErrorException.fromThrowable(viewModel.uiCopiesProvider, e)
        exception.printStackTrace()
        // A failure ends the stream; the error state replaces the last loaded state.
        viewModel.uiState.value = HostState.ErrorState(exception.errorState)
      }
      .collect { viewModel.uiState.value = it }
  }
}
