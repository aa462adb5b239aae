/*
 * Writes every state it receives into the view model's listState, as the sink of the initSetup
 * pipeline.
 */
package app.chat.addparticipant

import kotlinx.coroutines.flow.FlowCollector

class SetupFlowCollector(
    private val viewModel: AddParticipantListViewModel
) : FlowCollector<ParticipantListState> {

    override suspend fun emit(value: ParticipantListState) {
        viewModel.listState.value = value
    }
}
