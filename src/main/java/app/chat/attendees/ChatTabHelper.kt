/*
 * Declares how a tab resolves a conversation into a cell view model for a given user. It also
 * holds shared helpers that give a user's connection status and pick the user's counterpart in a
 * chat.
 */
package app.chat.attendees

import app.chat.addparticipant.ParticipantStatus
import app.conversation.Conversation
import com.norrovan.chat.data.ChatParticipant
import java.util.ArrayList
import timber.log.Timber

interface ChatTabHelper {

    object ParticipantHelpers {
        fun connectionStatus(
            connected: Boolean,
            conversation: Conversation,
            userId: String
        ): ParticipantStatus? {
            // When connected is true, the conversation is asked for the user's state; when it is
            // false, the result is always ALREADY_CONNECTED.
            return if (connected) {
                conversation.getConnectionState(userId)
            } else {
                ParticipantStatus.ALREADY_CONNECTED
            }
        }

        // Returns the other participant of the chat the given user takes part in.
        fun findMyParticipant(conversation: Conversation, userId: String): ChatParticipant? {
            val metaData = conversation.channelMetaData
            val secondParticipant = metaData.inviteReceiver
            val firstParticipant = metaData.inviteSender
            return if (secondParticipant.id == userId) {
                firstParticipant
            } else if (firstParticipant.id != userId) {
                Timber.d("My role in chat not found")
                null
            } else {
                secondParticipant
            }
        }
    }

    fun ArrayList<*>.copyList(): List<*>

    fun resolveState(
        conversation: Conversation,
        userId: String,
        connectionEnabled: Boolean
    ): ChatCellViewModel?

}
