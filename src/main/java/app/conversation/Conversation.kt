/*
 * Wraps one chat channel's data and works out, from its invite sender and receiver, the other
 * participant and the connection state for a given user id; both methods use the id passed in, not
 * the myUserId property.
 */
package app.conversation

import com.norrovan.chat.data.ChannelMetaData
import com.norrovan.chat.data.ChatParticipant

import attendees.InvitationStatus

import app.chat.addparticipant.ParticipantStatus

data class Conversation(
    val channelUrl: String,
    val lastMessage: String?,
    val channelMetaData: ChannelMetaData,
    val unreadMessageCount: Int,
    val myUserId: String
) {
    /**
     * Throws IllegalStateException when the id matches neither the invite sender nor the receiver.
     */
    fun findOtherParticipant(myUserId: String): ChatParticipant {
        return when (myUserId) {
            channelMetaData.inviteSender.id  -> channelMetaData.inviteReceiver
            channelMetaData.inviteReceiver.id -> channelMetaData.inviteSender
            else -> throw IllegalStateException("Other participant not found")
        }
    }

    fun getConnectionState(myUserId: String): ParticipantStatus? {
        // The when has no else branch, so its three cases cover every InvitationStatus; only
        // Accepted gives the same state to both sides.
        return when (channelMetaData.inviteReceiverStatus) {
            InvitationStatus.Invited -> {
                when {
                    channelMetaData.inviteSender.id == myUserId -> ParticipantStatus.REQUEST_SENT
                    channelMetaData.inviteReceiver.id == myUserId -> ParticipantStatus.PENDING
                    else -> null          //used when participant u are searching for is not part of the sender or receiver
                }
            }
            InvitationStatus.Accepted -> ParticipantStatus.ALREADY_CONNECTED
            // After a decline the sender still sees REQUEST_SENT while the receiver sees REJECTED;
            // an id matching neither side gives null.
            InvitationStatus.Declined -> {
                when {
                    channelMetaData.inviteSender.id == myUserId -> ParticipantStatus.REQUEST_SENT
                    channelMetaData.inviteReceiver.id == myUserId -> ParticipantStatus.REJECTED
                    else -> null
                }
            }
        }
    }
}
