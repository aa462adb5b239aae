package app.chat.history

import app.chat.channels.SendBirdChatService
import app.ui.state.UiErrorException.UiErrorMapper
import com.norrovan.chat.data.ChannelMetaData
import com.norrovan.chat.data.ChatParticipant
import com.norrovan.core.classes.RegParticipant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.transformWhile
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import timber.log.Timber
import attendees.InvitationStatus
import app.chat.addparticipant.ParticipantStatus

/**
 * Loads the conversation once the fetch counter is non-zero. An already loaded conversation is
 * published again, an existing channel is followed until the participant is connected, and for a
 * new chat the channel is created first. Errors other than cancellation become an error UI state.
 *
 * @param viewModel The view model holding the arguments and the conversation repository.
 * @param currentParticipant The signed-in participant.
 * @param fetchCounter Counter of fetch requests; nothing is loaded while it is zero.
 * @param streamState Observable holding the current conversation.
 * @param uiState Observable holding the screen state.
 */
internal suspend fun CoroutineScope.setupDataStream(
    viewModel: ChatHistoryHostViewModel,
    currentParticipant: RegParticipant,
    fetchCounter: MutableLongState,
    streamState: MutableState<ChatHistoryHostViewModel.StreamData?>,
    uiState: MutableState<ChatViewState>,
) {
    Timber.d("setupDataStream fetchDataFromNetwork=${fetchCounter.longValue}")
    // A zero counter means no Start signal has been handled yet, so nothing is fetched before the
    // first request.
    if (fetchCounter.longValue == 0L) {
        return
    }
    Timber.d("setupDataStream fetchDataFromNetwork2=${fetchCounter.longValue}")
    try {
        val currentStreamState = streamState.value
        val currentConversation = currentStreamState?.conversation
        // A conversation that is already loaded is published again without going back to the
        // repository, so a repeated Start never re-reads the channel.
        if (currentConversation != null) {
            Timber.e("setupDataStream currentConversation=$currentConversation")
            streamState.value = ChatHistoryHostViewModel.StreamData(conversation = currentConversation)
            return
        }
        Timber.d("setupDataStream currentConversation=NULL")
        when (val localState = viewModel.streamState) {
            is ChatTarget.HistoryHostParcel -> {
                // The flow is followed until the participant's status becomes ALREADY_CONNECTED.
                // The connected conversation is still emitted and published before collection
                // stops.
                (viewModel.conversationRepository.value as SendBirdChatService).channelCollection.observeChannel(localState.channelUrl)
                    .transformWhile { conversation ->
                        emit(conversation)
                        // Stops following the channel once the participant is connected
                        conversation.getConnectionState(currentParticipant.id) != ParticipantStatus.ALREADY_CONNECTED
                    }
                    .collect { chatConversationInstance ->
                        Timber.d("setupDataStream conversation=$chatConversationInstance")
                        streamState.value =
                            ChatHistoryHostViewModel.StreamData(conversation = chatConversationInstance)

                    }
            }

            is ChatTarget.ContactShareParcelHost -> {
                // For a new chat the signed-in user is the recipient and the other participant is
                // the sender. A missing company name is stored as an empty string.
                val participant = ChatParticipant(
                    id = currentParticipant.id,
                    firstName = currentParticipant.firstName,
                    lastName = currentParticipant.lastName,
                    jobTitle = currentParticipant.jobTitle,
                    company = currentParticipant.company ?: "",
                    profileImage = currentParticipant.profileImageUrl,
                )
                val newChannelMetaData = ChannelMetaData(
                    inviteReceiverStatus = InvitationStatus.Accepted,
                    inviteSender = localState.otherParticipant,
                    inviteReceiver = participant,
                )
                // The created conversation is published once and is not observed afterwards.
                val newConversation = (viewModel.conversationRepository.value as SendBirdChatService).channelCollection.createChannel(
                    newChannelMetaData,
                )
                streamState.value = ChatHistoryHostViewModel.StreamData(conversation = newConversation)
            }

            else -> {
            }
        }
    } catch (exception: Exception) {
        Timber.e("setupDataStream e=${exception.message}")
        // Cancellation is swallowed here instead of becoming an error state. The function returns
        // quietly and the exception is not rethrown to the caller.
        if (exception is CancellationException) {
            return
        }
        val errorState = UiErrorMapper.fromThrowable(viewModel.uiCopiesProvider, exception)
        // The error state carries the participant name from the screen arguments, so the header
        // can still show who the chat is with.
        val customParticipantName = viewModel.streamState.getDisplayName()
        uiState.value = ChatViewState.ErrorState(errorState.errorState, customParticipantName)
    }
}
