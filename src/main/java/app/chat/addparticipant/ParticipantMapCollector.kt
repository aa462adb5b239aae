package app.chat.addparticipant

import app.chat.addparticipant.AddParticipantListViewModel.ParticipantChatData
import com.norrovan.core.classes.RegParticipant
import app.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

// Maps each conversation to the other participant's id and emits the result downstream
class ParticipantMapCollector(
    private val downstream: FlowCollector<Map<String, ParticipantChatData>>,
    private val participant: RegParticipant
) : FlowCollector<List<Conversation>> {

    override suspend fun emit(value: List<Conversation>) {

        val mappedValue = value.associate { conversation ->

            val key = conversation
                .findOtherParticipant(participant.id)
                .id
            // Transform data based on the resolved key
            key to ParticipantChatData(
                state = conversation.getConnectionState(participant.id),
                channelUrl = conversation.channelUrl
            )
        }

        // Route mapped data to the downstream collector
        downstream.emit(mappedValue)
    }
}
