package app.messaging

import kotlinx.coroutines.flow.FlowCollector

// Helper class for distinct search processing
class DistinctSearchCollector<T>(
    val downstream: FlowCollector<T>,
    val viewModel: ParticipantCallbacks
) : FlowCollector<T> {
    // Passes a query on only when it differs from the current search text
    override suspend fun emit(value: T) {
        // The cast throws if a non-String value is emitted.
        val query = value as String
        // Missing filter state or text counts as empty, so an empty query is dropped when nothing
        // is set.
        if ((viewModel.filterOptionsState.value?.freeText?.text ?: "") != query) {
            downstream.emit(value)
        }
    }
}
