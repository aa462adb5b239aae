package app.chat.attendees

import app.chat.addparticipant.ParticipantStatus
import app.conversation.Conversation
import com.norrovan.chat.data.ChatParticipant
import java.util.ArrayList

interface ChatTabHelper {

    object ParticipantHelpers {
        fun connectionStatus(
            connected: Boolean,
            conversation: Conversation,
            userId: String
        ): ParticipantStatus {
            // When connected is false, the conversation is not queried and ALREADY_CONNECTED is
            // always returned.
            return if (connected) {
                conversation.getConnectionState(userId)
            } else {
                ParticipantStatus.ALREADY_CONNECTED
            }
        }

        // Returns the other participant of the chat the given user takes part in.
        fun findMyParticipant(conversation: Conversation, userId: String): ChatParticipant? {
            val metaData = conversation.channelMetaData
            val secondParticipant = metaData.secondParticipant
            val firstParticipant = metaData.firstParticipant
            // The second participant is checked first, so if both participants carry userId, the
            // first participant is returned.
            return if (secondParticipant.userId == userId) {
                firstParticipant
            } else if (firstParticipant.userId != userId) {
                // When neither participant matches userId, the mismatch is logged and null is
                // returned instead of throwing.
                sw.a_2.a.a("My role in chat not found")
                null
            } else {
                secondParticipant
            }
        }
    }

    fun copyList(list: ArrayList<*>): List<*>

    fun resolveState(
        conversation: Conversation,
        userId: String,
        connectionEnabled: Boolean
    ): ChatCellViewModel?

}
