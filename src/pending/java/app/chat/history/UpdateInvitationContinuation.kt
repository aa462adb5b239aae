package app.chat.history

import com.norrovan.chat.data.ChannelMetaData
import com.norrovan.chat.data.ChatParticipant
import com.norrovan.core.classes.RegParticipant
import o0.u1_2
import attendees.InvitationStatus

/**
 * Stores the participant's answer to the channel invitation and publishes the updated conversation.
 *
 * @param currentParticipant The signed-in participant.
 * @param streamState Observable holding the current conversation.
 * @param distributionState The answer to store.
 * @param successMessage Text shown once the answer is stored.
 */
internal suspend fun ChatHistoryHostViewModel.updateInvitationStatusOfChannel(
    currentParticipant: RegParticipant,
    streamState: u1_2<ChatHistoryHostViewModel.StreamData?>,
    distributionState: InvitationStatus,
    successMessage: String,
) {
    // Without a loaded conversation there is nothing to update, and no message is shown.
    val conversation = streamState.getValue()?.conversation ?: return
    // The other participant stays the sender and the signed-in user the recipient, matching the
    // metadata written when the chat is created.
    val channelMetaData = ChannelMetaData(
        distributionState = distributionState,
        senderParticipant = conversation.otherParticipant(currentParticipant.userId),
        recipientParticipant = ChatParticipant(
            userId = currentParticipant.userId,
            firstName = currentParticipant.firstName,
            lastName = currentParticipant.lastName,
            jobTitle = currentParticipant.jobTitle,
            companyName = currentParticipant.companyName ?: "",
            profileImage = currentParticipant.profileImage,
        ),
    )
    val updatedConversation = conversationRepository.updateConversation(
        conversation.channelUrl,
        channelMetaData,
    )
    streamState.setValue(ChatHistoryHostViewModel.StreamData(conversation = updatedConversation))
    // The success message is shown only after the repository returns. A failing update skips it,
    // and the stream keeps the old conversation.
    showMessage(successMessage)
}
