/*
 * Defines three kinds of chat-list cell: active chat, received invite and sent invite. All three
 * expose a channel URL, a participant and a status, and only the active kind also carries the last
 * message, the unread count and nothing else.
 */
package app.chat.attendees

import app.chat.addparticipant.ParticipantStatus
import app.ui.state.Identifiable
import com.norrovan.chat.data.ChatParticipant

sealed interface ChatCellViewModel : Identifiable {
    /**
     * The channel URL is the item identity, so two cells for the same channel count as the same
     * item, whatever their kind or other fields.
     */
    override fun getItemId(): Any? = channelUrl
    val channelUrl: String
    val otherParticipant: ChatParticipant
    val status: ParticipantStatus?

    data class ActiveChatCellViewModel(
        override val channelUrl: String,
        override val otherParticipant: ChatParticipant,
        val lastMessage: String?,
        val unreadMessageCount: Int,
        val myUserId: String,
        override val status: ParticipantStatus?
    ) : ChatCellViewModel

    data class ReceivedInviteCellViewModel(
        override val channelUrl: String,
        override val otherParticipant: ChatParticipant,
        val myUserId: String,
        override val status: ParticipantStatus?
    ) : ChatCellViewModel

    data class SentInviteCellViewModel(
        override val channelUrl: String,
        override val otherParticipant: ChatParticipant,
        val myUserId: String,
        override val status: ParticipantStatus?
    ) : ChatCellViewModel
}
