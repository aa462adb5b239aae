/*
 * Builds an active-chat cell for the given user from a conversation. It yields null when
 * findMyParticipant finds no participant, and it leaves the tab's list as it is.
 */
package app.chat.attendees

import app.chat.attendees.ChatTabHelper.ParticipantHelpers
import app.chat.attendees.ChatTabHelper.ParticipantHelpers.connectionStatus
import app.conversation.Conversation
import text.utils.collapseWhitespace

object ActiveChatMapper : ChatTabHelper {
    /**
     * A null lastMessage stays null; only a message that is present goes through
     * collapseWhitespace.
     */
    override fun resolveState(
        conversation: Conversation,
        userId: String,
        isSubmittingInvite: Boolean
    ): ChatCellViewModel? =
        ParticipantHelpers.findMyParticipant(conversation, userId)
            ?.let { myParticipant ->
                ChatCellViewModel.ActiveChatCellViewModel(
                    channelUrl = conversation.channelUrl,
                    otherParticipant = myParticipant,
                    lastMessage = conversation.lastMessage?.collapseWhitespace(),
                    unreadMessageCount = conversation.unreadMessageCount,
                    myUserId = userId,
                    status = connectionStatus(isSubmittingInvite, conversation, userId)
                )
            }

    /**
     * Returns the same list instance unchanged, with no filtering or sorting, unlike the
     * received-invite mapper.
     */
    override fun ArrayList<*>.copyList(): List<*> {
        return this
    }
}
