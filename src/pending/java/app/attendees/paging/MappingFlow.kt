/*
 * Turns each upstream ViewAction into one Unit downstream. Load and Reload load a page using the
 * fixed search text. Reload also emits true on loadingFlag, even when loading throws. Any other
 * action only passes a Unit on.
 */
package app.attendees.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(
    private val viewModel: AttendeeListViewModel,
    private val searchText: String,
    private val upstream: Flow<AttendeeListViewModel.ViewAction>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(MappingCollector(collector, viewModel, searchText))
    }

    class MappingCollector(
        private val downstream: FlowCollector<Unit>,
        private val viewModel: AttendeeListViewModel,
        private val searchText: String,
    ) : FlowCollector<AttendeeListViewModel.ViewAction> {
        override suspend fun emit(value: AttendeeListViewModel.ViewAction) {
            when (value) {
                is AttendeeListViewModel.ViewAction.Load -> viewModel.loadPage(searchText)
                is AttendeeListViewModel.ViewAction.Reload -> {
                    try {
                        viewModel.loadPage(searchText)
                    } finally {
                        // Raised even when the reload fails
                        viewModel.loadingFlag.emit(true)
                    }
                }
                else -> Unit
            }

            // Runs after every action, including ignored ones. If loadPage throws, no Unit is
            // emitted and the exception propagates.
            downstream.emit(Unit)
        }
    }
}
