package app.chat.history

import app.ui.state.ErrorStatus
import com.norrovan.core.classes.ChatGlobalConfig
import com.norrovan.core.classes.RegParticipant
import text.utils.formatLastMessage
import kotlinx.coroutines.CoroutineScope
import o0.r3_2
import o0.u1_2
import staticdata.CommonCopy
import app.chat.addparticipant.ParticipantStatus

/**
 * Maps the current conversation to the screen state.
 *
 * @param viewModel The view model holding the arguments and the copies provider.
 * @param streamData Observable holding the current conversation.
 * @param uiState Observable holding the screen state.
 * @param currentParticipant The signed-in participant.
 * @param globalConfig The chat configuration; without its flag every conversation counts as connected.
 */
internal suspend fun CoroutineScope.updateStreamData(
    viewModel: ChatHistoryHostViewModel,
    streamData: r3_2<ChatHistoryHostViewModel.StreamData?>,
    uiState: u1_2<ChatHistoryUiState>,
    currentParticipant: RegParticipant,
    globalConfig: ChatGlobalConfig,
) {
    sw.a_2.a.a("LaunchedEffectOnIoDispatcher streamData=${streamData.getValue()}")
    val conversationState = streamData.getValue() ?: return
    val chatUser: String = currentParticipant.userId
    val connectedToRemote: Boolean = globalConfig.connectedToRemote
    // When connectedToRemote is false, participant status is ignored. The conversation is shown as
    // connected and input is always enabled.
    val updatedState = if (!connectedToRemote) {
        val alreadyConnected = ParticipantStatus.ALREADY_CONNECTED
        val otherParticipant = conversationState.conversation.otherParticipant(
            chatUser,
        )
        val lastChannelMessage = conversationState.conversation.lastMessage?.let {
            formatLastMessage(it)
        }
        val url = conversationState.conversation.channelUrl
        val isEnabled = true
        val state = ChatHistoryUiState.Content(
            otherParticipant = otherParticipant,
            distributionState = alreadyConnected,
            channelUrl = url,
            lastMessage = lastChannelMessage,
            isEnabled = isEnabled,
        )
        state
    } else {
        val distributionState = conversationState.conversation.participantStatus(
            chatUser,
        )
        // Each of these four statuses gives content, but input is enabled only for
        // ALREADY_CONNECTED. Pending, sent and rejected invitations stay read-only.
        when (distributionState) {
            ParticipantStatus.PENDING, ParticipantStatus.REQUEST_SENT, ParticipantStatus.ALREADY_CONNECTED,
            ParticipantStatus.REJECTED,
            -> {
                ChatHistoryUiState.Content(
                    otherParticipant = conversationState.conversation.otherParticipant(
                        chatUser,
                    ),
                    distributionState = distributionState,
                    channelUrl = conversationState.conversation.channelUrl,
                    lastMessage = conversationState.conversation.lastMessage?.let {
                        formatLastMessage(
                            it,
                        )
                    },
                    isEnabled = (
                        distributionState == ParticipantStatus.ALREADY_CONNECTED
                        ),
                )
            }

            // With no status for the user the screen shows a network error together with the
            // participant name. Any other status shows only a message.
            null -> {
                ChatHistoryUiState.Error(
                    ErrorStatus.Text(
                        viewModel.uiCopiesProvider.getString(
                            CommonCopy.NETWORK_ERROR,
                        ),
                    ),
                    viewModel.streamState.participantName(),
                )
            }

            else -> {
                ChatHistoryUiState.Message(
                    text = viewModel.uiCopiesProvider.getString(
                        CommonCopy.NETWORK_ERROR,
                    ),
                )
            }
        }
    }
    // The state is always replaced as a whole and is never merged with the previous one.
    uiState.setValue(updatedState)
}
