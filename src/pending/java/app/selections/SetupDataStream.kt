/*
 * Turns a view model's channel events into Compose state updates. A heartbeat injected at flow
 * start triggers the first load. After that, each event type either reloads through
 * loadPageSafely, applies the stored card configuration or rethrows a failure. The handlers share
 * the MutableState holders passed in and write them from the collecting coroutine.
 */
package app.selections

import androidx.compose.runtime.MutableState
import app.messaging.ChannelEvents
import com.norrovan.selections.data.CardConfigurationResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onStart

/**
 * Collects the view model's event flow, starting with a heartbeat, and dispatches each event.
 */
private suspend fun <PageIdentifier : Any> CoroutineScope.setupDataStream(
    viewModel: RecipientListViewModel<ListStatus, PageIdentifier, FilterState>,
    onEvent: suspend (ChannelEvents.Event) -> Unit,
    counter: MutableState<Long>,
    listStatus: MutableState<ListStatus>,
    cardConfig: MutableState<CardConfigurationResponse?>,
    filterState: MutableState<FilterState>,
    status: MutableState<ChannelEvents.Status>,
    attemptCounter: MutableState<Long>
){
    // Because collect handles one event at a time in arrival order, a slow load delays every later
    // event.
    viewModel.streamHolder.eventFlow
        .onStart { emit(ChannelEvents.Event.Heartbeat) }
        .collect { event ->
        when(event) {
            is ChannelEvents.Event.Heartbeat -> {
                viewModel.loadPageSafely(listStatus) {
                    onEvent(event)
                    counter.value++
                }
            }
            is ChannelEvents.Event.CardRequest -> {
                // With no stored configuration, return@collect drops only this event, and
                // collection continues.
                val safeCardConfig = cardConfig.value?:return@collect
                viewModel.updateStateFromCard(
                    status = listStatus,
                    filterState = filterState,
                    connectionStatus = status,
                    cardConfig = safeCardConfig
                )
            }
            is ChannelEvents.Event.StateChanged -> {
                // The list status is reset to emptyState before the reload starts.
                viewModel.applyState(listStatus, viewModel.emptyState)
                viewModel.loadPageSafely(listStatus) {
                    onEvent(event)
                    counter.value++
                    attemptCounter.value++
                }
            }
            is ChannelEvents.Event.Retry -> {
                viewModel.loadPageSafely(listStatus) {
                    // A non-retryable retry still counts as an attempt but never reaches onEvent.
                    if(event.isRetryable) {
                        onEvent(event)
                    }
                    attemptCounter.value++
                }
            }
            is ChannelEvents.Event.Failure -> {
                // The cause is thrown inside the loadPageSafely block, so it gets whatever
                // handling that wrapper gives a failing load.
                viewModel.loadPageSafely(listStatus) { throw event.cause }
            }
        }
    }
}
