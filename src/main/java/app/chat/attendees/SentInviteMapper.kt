/*
 * Builds a sent-invite cell from a conversation and a user, yielding null when findMyParticipant
 * returns null. The tab's list passes through unchanged.
 */
package app.chat.attendees

import app.chat.attendees.ChatTabHelper.ParticipantHelpers
import app.chat.attendees.ChatTabHelper.ParticipantHelpers.connectionStatus
import app.conversation.Conversation

object SentInviteMapper : ChatTabHelper {
    override fun resolveState(
        conversation: Conversation,
        userId: String,
        isSubmittingInvite: Boolean
    ): ChatCellViewModel? =
        ParticipantHelpers.findMyParticipant(conversation, userId)
            ?.let {
                ChatCellViewModel.SentInviteCellViewModel(
                    channelUrl = conversation.channelUrl,
                    otherParticipant = it,
                    myUserId = userId,
                    status = connectionStatus(isSubmittingInvite, conversation, userId),
                )
            }

    /**
     * Hands back the same list instance, so callers see the input unfiltered and unsorted.
     */
    override fun ArrayList<*>.copyList(): List<*> {
        return this
    }
}
