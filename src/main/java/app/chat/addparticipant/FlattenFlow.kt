/*
 * Wraps a stream of RefreshAction values and emits Unit once for each of them. Before emitting for
 * a fetching Start or Refresh, it runs the service's preprocessing for the screen and waits for it
 * to finish.
 */
package app.chat.addparticipant

import app.chat.channels.SendBirdChatService
import attendees.AddParticipantListRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.logging.Logger

/**
 * Runs the chat preprocessing for each [RefreshAction] that starts or refreshes a fetch,
 * then emits [Unit] downstream for every upstream value.
 */
class FlattenFlow(
    private val upstream: Flow<RefreshAction>,
    private val viewModel: AddParticipantListViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(FlattenCollector(collector, viewModel))
    }

    private class FlattenCollector(
        private val collector: FlowCollector<Unit>,
        private val viewModel: AddParticipantListViewModel,
    ) : FlowCollector<RefreshAction> {
        override suspend fun emit(value: RefreshAction) {
            // Start is matched by type and Refresh by equality. Every other action passes straight
            // through as Unit.
            if ((value is RefreshAction.Start || value == RefreshAction.Refresh) &&
                value.isFetching()
            ) {
                val success =
                    ((viewModel.channelRepository as AddParticipantListRepo).api as SendBirdChatService)
                        .doPreProcessing(viewModel.screenId)
                // A false result throws instead of emitting. This ends the collection of upstream,
                // and the exception reaches whoever collects this flow.
                if (!success) {
                    throw IllegalStateException("Unexpected error occurred please try again later.")
                } else {
                    Logger.debug("Start init success")
                }
            }
            collector.emit(Unit)
        }
    }
}
