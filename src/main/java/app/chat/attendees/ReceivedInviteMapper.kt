/*
 * Builds a received-invite cell for the user's conversation, or null when no participant is found.
 * It also filters and sorts the tab's list.
 */
package app.chat.attendees

import app.chat.attendees.ChatTabHelper.ParticipantHelpers
import app.chat.attendees.ChatTabHelper.ParticipantHelpers.connectionStatus
import app.conversation.Conversation

object ReceivedInviteMapper : ChatTabHelper {
    override fun resolveState(
        conversation: Conversation,
        userId: String,
        isSubmittingInvite: Boolean
    ): ChatCellViewModel? =
        ParticipantHelpers.findMyParticipant(conversation, userId)
            ?.let { myParticipant ->
                ChatCellViewModel.ReceivedInviteCellViewModel(
                    channelUrl = conversation.channelUrl,
                    otherParticipant = myParticipant,
                    myUserId = userId,
                    status = connectionStatus(isSubmittingInvite, conversation, userId)
                )
            }

    override fun ArrayList<*>.copyList(): List<*> {
        // Keeps only received-invite cells, dropping nulls and every other kind, then returns a
        // new list ordered by ConversationStatusComparator.
        return this.mapNotNull {
            it as? ChatCellViewModel.ReceivedInviteCellViewModel
        }.sortedWith(ConversationStatusComparator())
    }
}
