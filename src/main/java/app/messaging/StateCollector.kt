package app.messaging

import kotlinx.coroutines.flow.FlowCollector

// Helper class for state collection processing
class StateCollector(val viewModel: ParticipantCallbacks) : FlowCollector<RecipientListState> {
    // Extracted state collection from start
    override suspend fun emit(state: RecipientListState) {
        // Each emitted state replaces the current list state outright, with no merging.
        viewModel.listState.value = state
    }
}
