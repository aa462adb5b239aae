/*
 * Turns the current conversation into a ChatViewState and writes it to uiState. With the invite
 * flow off, every conversation is shown as loaded and connected. With it on, the participant's
 * connection state picks a loaded, error or empty screen. The function reads streamData.value
 * once, so a later conversation change appears only when it is called again.
 */
package app.chat.history

import app.ui.state.UiErrorState
import com.norrovan.core.classes.ChatGlobalConfig
import com.norrovan.core.classes.RegParticipant
import text.utils.collapseWhitespace
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import staticdata.UiCopyKey
import timber.log.Timber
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
    streamData: State<ChatHistoryHostViewModel.StreamData?>,
    uiState: MutableState<ChatViewState>,
    currentParticipant: RegParticipant,
    globalConfig: ChatGlobalConfig,
) {
    Timber.d("LaunchedEffectOnIoDispatcher streamData=${streamData.value}")
    // While no conversation is loaded, nothing is written, so the previous screen state stays in
    // place.
    val conversationState = streamData.value ?: return
    val chatUser: String = currentParticipant.id
    // connectedToRemote is false when the invite flow is off; that branch skips the
    // connection-state lookup and always reports ALREADY_CONNECTED with the chat enabled.
    val connectedToRemote: Boolean = globalConfig.isInviteFlowEnabled
    val updatedState = if (!connectedToRemote) {
        val alreadyConnected = ParticipantStatus.ALREADY_CONNECTED
        val otherParticipant = conversationState.conversation.findOtherParticipant(
            chatUser,
        )
        // The last message preview goes through collapseWhitespace, and a null last message stays
        // null.
        val lastChannelMessage = conversationState.conversation.lastMessage?.let {
            it.collapseWhitespace()
        }
        val url = conversationState.conversation.channelUrl
        val isEnabled = true
        val state = ChatViewState.LoadedState(
            otherParticipant = otherParticipant,
            state = alreadyConnected,
            channelUrl = url,
            lastMessage = lastChannelMessage,
            chatActivelyConnected = isEnabled,
        )
        state
    } else {
        val distributionState = conversationState.conversation.getConnectionState(
            chatUser,
        )
        // Example: REQUEST_SENT gives a loaded state with that status but chatActivelyConnected
        // false, because only ALREADY_CONNECTED enables the chat.
        when (distributionState) {
            ParticipantStatus.PENDING, ParticipantStatus.REQUEST_SENT, ParticipantStatus.ALREADY_CONNECTED,
            ParticipantStatus.REJECTED,
            -> {
                ChatViewState.LoadedState(
                    otherParticipant = conversationState.conversation.findOtherParticipant(
                        chatUser,
                    ),
                    state = distributionState,
                    channelUrl = conversationState.conversation.channelUrl,
                    lastMessage = conversationState.conversation.lastMessage?.let {
                        it.collapseWhitespace()
                    },
                    chatActivelyConnected = (
                        distributionState == ParticipantStatus.ALREADY_CONNECTED
                        ),
                )
            }

            // A null connection state becomes a network error that carries the display name taken
            // from the screen arguments.
            null -> {
                ChatViewState.ErrorState(
                    UiErrorState.NetworkErrorState(
                        viewModel.uiCopiesProvider.formatCopy(
                            UiCopyKey.NETWORK_ERROR,
                        ),
                    ),
                    viewModel.streamState.getDisplayName(),
                )
            }

            else -> {
                // Any status not listed above shows an empty screen with the network error text as
                // its message.
                ChatViewState.Empty(
                    message = viewModel.uiCopiesProvider.formatCopy(
                        UiCopyKey.NETWORK_ERROR,
                    ),
                )
            }
        }
    }
    // This single assignment is the only write to uiState, once per call.
    uiState.value = updatedState
}
