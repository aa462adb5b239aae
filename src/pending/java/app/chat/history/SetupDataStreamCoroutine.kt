package app.chat.history

import app.chat.history.ErrorState
import com.norrovan.chat.data.ChannelMetaData
import com.norrovan.chat.data.ChatParticipant
import com.norrovan.core.classes.RegParticipant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.transformWhile
import o0.t1_2
import o0.u1_2
import attendees.DistributionState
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
    fetchCounter: t1_2,
    streamState: u1_2<ChatHistoryHostViewModel.StreamData?>,
    uiState: u1_2<ChatHistoryUiState>,
) {
    sw.a_2.a.a("setupDataStream fetchDataFromNetwork=${fetchCounter.a()}")
    // A zero counter means no Start signal has been handled yet, so nothing is fetched before the
    // first request.
    if (fetchCounter.a() == 0L) {
        return
    }
    sw.a_2.a.a("setupDataStream fetchDataFromNetwork2=${fetchCounter.a()}")
    try {
        val currentStreamState = streamState.getValue()
        val currentConversation = currentStreamState?.conversation
        // A conversation that is already loaded is published again without going back to the
        // repository, so a repeated Start never re-reads the channel.
        if (currentConversation != null) {
            sw.a_2.a.b("setupDataStream currentConversation=$currentConversation")
            streamState.setValue(ChatHistoryHostViewModel.StreamData(conversation = currentConversation))
            return
        }
        sw.a_2.a.a("setupDataStream currentConversation=NULL")
        when (val localState = viewModel.streamState) {
            is ChatHistoryArguments.Channel -> {
                // The flow is followed until the participant's status becomes ALREADY_CONNECTED.
                // The connected conversation is still emitted and published before collection
                // stops.
                viewModel.conversationRepository.observeConversation(localState.channelUrl)
                    .transformWhile { conversation ->
                        emit(conversation)
                        // Stops following the channel once the participant is connected
                        conversation.participantStatus(currentParticipant.userId) != ParticipantStatus.ALREADY_CONNECTED
                    }
                    .collect { chatConversationInstance ->
                        sw.a_2.a.a("setupDataStream conversation=$chatConversationInstance")
                        streamState.setValue(
                            ChatHistoryHostViewModel.StreamData(conversation = chatConversationInstance),
                        )
                    }
            }

            is ChatHistoryArguments.Participant -> {
                // For a new chat the signed-in user is the recipient and the other participant is
                // the sender. A missing company name is stored as an empty string.
                val participant = ChatParticipant(
                    userId = currentParticipant.userId,
                    firstName = currentParticipant.firstName,
                    lastName = currentParticipant.lastName,
                    jobTitle = currentParticipant.jobTitle,
                    companyName = currentParticipant.companyName ?: "",
                    profileImage = currentParticipant.profileImage,
                )
                val newChannelMetaData = ChannelMetaData(
                    distributionState = DistributionState.Accepted,
                    senderParticipant = localState.otherParticipant,
                    recipientParticipant = participant,
                )
                // The created conversation is published once and is not observed afterwards.
                val newConversation = viewModel.conversationRepository.createConversation(
                    newChannelMetaData,
                )
                streamState.setValue(ChatHistoryHostViewModel.StreamData(conversation = newConversation))
            }

            else -> {
            }
        }
    } catch (exception: Exception) {
        sw.a_2.a.b("setupDataStream e=${exception.message}")
        // Cancellation is swallowed here instead of becoming an error state. The function returns
        // quietly and the exception is not rethrown to the caller.
        if (exception is CancellationException) {
            return
        }
        val errorState = ErrorState.fromThrowable(viewModel.uiCopiesProvider, exception)
        // The error state carries the participant name from the screen arguments, so the header
        // can still show who the chat is with.
        val customParticipantName = viewModel.streamState.participantName()
        uiState.setValue(ChatHistoryUiState.Error(errorState.status, customParticipantName))
    }
}
