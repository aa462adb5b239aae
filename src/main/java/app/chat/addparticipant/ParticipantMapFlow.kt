/*
 * Turns a flow of conversation lists into a flow of maps keyed by the other participant's id, each
 * holding connection state and channel URL. Each collect re-collects the source through a
 * ParticipantMapCollector.
 */
package app.chat.addparticipant

import app.chat.addparticipant.AddParticipantListViewModel.ParticipantChatData
import com.norrovan.core.classes.RegParticipant
import app.conversation.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParticipantMapFlow(
    private val flow: Flow<List<Conversation>>,
    private val participant: RegParticipant
) : Flow<Map<String, ParticipantChatData>> {

    override suspend fun collect(collector: FlowCollector<Map<String, ParticipantChatData>>) {
        flow.collect(ParticipantMapCollector(collector, participant))
    }
}
