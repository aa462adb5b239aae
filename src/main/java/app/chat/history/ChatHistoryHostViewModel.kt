/*
 * Drives the chat-history screen. start() first runs the SendBird service's doPreProcessing under
 * a per-instance screenId. It then either marks an active chat as already connected or builds a
 * presenter flow whose state reaches invitationState through ChannelStateCollector. Inside that
 * flow three effects share remembered state: a refresh timer, the current StreamData and the
 * channelState the body returns. Confirm and decline clicks become SignalAction events on
 * eventFlow. updateInvitationStatusOfChannel writes a new invitation status to the channel and
 * replaces the StreamData, and onCleared disconnects with the same screenId.
 */
package app.chat.history

import app.chat.addparticipant.ParticipantStatus
import app.chat.channels.SendBirdChatService
import app.conversation.Conversation
import app.session2.SessionManager
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import attendees.InvitationStatus
import app.chat.target.ChatTargetSource
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import com.norrovan.chat.data.ChannelMetaData
import com.norrovan.core.classes.RegParticipant
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import launch.ScopeHolder
import launch.LaunchedEffectOnIoDispatcher
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.cash.molecule.RecompositionMode
import app.presenter.presenterContext
import app.presenter.presenterFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID
import kotlin.coroutines.CoroutineContext

class ChatHistoryHostViewModel(private val appDataStore: SessionManager,
                                internal val streamState: ChatTarget,
                               override val scope2: CoroutineContext,
                               override val uiCopiesProvider: UiCopiesFormatter,
                               override val uiContext: CoroutineContext,
                               val conversationRepository: ChatTargetSource) : ScopedViewModel(),
    ScopeHolder,
    ScopedTaskRunner by ActionStateHelper(),
    ChatHistoryView,
    UiCopiesHolder {
    override val stateSaver: RecompositionMode = RecompositionMode.ContextClock
    /**
     * Starts as LoadingState. It is written by start(), by fetchChannel's error path, by
     * showInvitationError and by ChannelStateCollector, and is exposed read-only through
     * stateFlow.
     */
    val invitationState = MutableStateFlow<ChatViewState>(ChatViewState.LoadingState)
    override val stateFlow: StateFlow<ChatViewState>
        get() = invitationState.asStateFlow()
    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never fails. If an event is still
     * unread when the next one arrives, the older event is lost.
     */
    internal val eventFlow = MutableSharedFlow<SignalAction>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * The class name plus a random UUID gives each instance its own id, used both for
     * doPreProcessing and for the matching disconnect in onCleared.
     */
    private val screenId = "${ChatHistoryHostViewModel::class.simpleName}${UUID.randomUUID()}"
    /**
     * Dismissing reruns the whole load through start() rather than clearing any state.
     */
    override fun dismiss() {
        start()
    }
    override fun start() {
        // Runs on the IO dispatcher inside viewModelScope, so the work is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The cast expects conversationRepository.value to be a SendBirdChatService. A
                // failed cast throws ClassCastException, which the catch below turns into a
                // network error.
                val initialized =(conversationRepository.value as SendBirdChatService)
                    .doPreProcessing(
                        screenId
                    )
                Timber.d("initialized=$initialized")
                // When preprocessing returns false, nothing is fetched and the state keeps its
                // current value, initially LoadingState.
                if (!initialized){
                    return@launch
                }
                // Only a HistoryHostParcel opened from an active chat skips fetching; it is shown
                // at once as ALREADY_CONNECTED with no other participant and no last message.
                // Every other ChatTarget, and any parcel with isFromActiveChat false, goes through
                // fetchChannel.
                if (streamState is ChatTarget.HistoryHostParcel){
                    if (!streamState.isFromActiveChat)
                        fetchChannel()
                    else{
                        invitationState.value = ChatViewState.LoadedState(channelUrl = streamState.channelUrl,
                            chatActivelyConnected = true,
                            state = ParticipantStatus.ALREADY_CONNECTED,
                            otherParticipant = null, lastMessage = null)
                    }

                }else {
                    fetchChannel()
                }

            } catch (e: Exception) {
                // Any exception from preprocessing or from fetchChannel ends here, including one
                // thrown while the presenter flow is being collected. It becomes a
                // NetworkErrorState labelled with the target's display name.
                invitationState.value = ChatViewState.ErrorState(UiErrorState.NetworkErrorState(uiCopiesProvider.formatCopy(
                    UiCopyKey.NETWORK_ERROR)), streamState.getDisplayName())
            }}
    }

    /**
     * Suspends for as long as the presenter flow is collected. It returns early only when the
     * global config or the registered participant is missing.
     */
    private suspend fun fetchChannel(){
        val sendBirdClient = appDataStore.getGlobalConfig()
        val regParticipant = appDataStore.regParticipant
        if (sendBirdClient == null || regParticipant == null){
            invitationState.value = ChatViewState.ErrorState(UiErrorState.NetworkErrorState(uiCopiesProvider.formatCopy(
                UiCopyKey.NETWORK_ERROR)), streamState.getDisplayName())
            return
        }

        Timber.d("start chatConfig=$sendBirdClient regParticipant=$regParticipant")

        // The body keeps streamData, channelState and a refresh timer across recompositions. Each
        // effect is keyed: setupDataStream on the timer's value, signalStream on Unit, and
        // updateStreamData on the current streamData. The body returns channelState.value, which
        // is the state the collector receives.
        val loadedStateFlow = presenterFlow(
            uiContext, // the frame clock the presenter recomposes on
            body = {
                Timber.d("setupDataStream")
                val streamData = remember { mutableStateOf<StreamData?>(null) }
                val channelState = remember { mutableStateOf<ChatViewState>(ChatViewState.LoadingState) }
                val stateRefreshTimer = remember { mutableLongStateOf(0L) }

                LaunchedEffectOnIoDispatcher(stateRefreshTimer.longValue, 0L) {
                    setupDataStream(this@ChatHistoryHostViewModel, regParticipant, stateRefreshTimer, streamData,channelState) }

                LaunchedEffectOnIoDispatcher(Unit,null) { signalStream(this@ChatHistoryHostViewModel, stateRefreshTimer, regParticipant, streamData) }

                LaunchedEffectOnIoDispatcher(streamData.value, null) { updateStreamData(
                    this@ChatHistoryHostViewModel,
                streamData,
                channelState,
                    regParticipant, sendBirdClient) }
                return@presenterFlow channelState.value
            })
        // Each state the presenter emits is copied into invitationState, and this call suspends
        // while the flow is being collected.
        loadedStateFlow.collect(ChannelStateCollector(this))
    }

    /**
     * Needs loaded StreamData in stateValue; when it is null, the method returns without any
     * remote call. Only the status is swapped, while the invite sender and receiver are copied
     * from the old metadata.
     */
    suspend fun updateInvitationStatusOfChannel(regParticipant: RegParticipant, stateValue: MutableState<StreamData?>,
                                                chatInvitationStatus: InvitationStatus,
                                                callContext: String) {
        Timber.d("updateInvitationStatusOfChannel chatInvitationStatus=$chatInvitationStatus")

        val conversation = stateValue.value?.conversation?: return

        regParticipant.id
        val oldData = conversation.channelMetaData
        val updatedData = ChannelMetaData(chatInvitationStatus, inviteReceiver = oldData.inviteReceiver, inviteSender = oldData.inviteSender)
        val url = conversation.channelUrl
        val urlLocal = url

        try {
            Timber.d("updateInvitationStatusOfChannel url=$urlLocal")

            showInProgress()
            val conversationUpdated = (conversationRepository.value as SendBirdChatService).channelCollection.updateChannel(urlLocal, updatedData)

            Timber.d("updateInvitationStatusOfChannel conversationUpdated=$conversationUpdated")

            // When stateValue is the streamData remembered in fetchChannel, this new value becomes
            // the key that the updateStreamData effect is launched with.
            stateValue.value = StreamData(conversationUpdated)
            notifyProgress(callContext)

            try {
                // A contact is created only when the updated channel reports the current user as
                // ALREADY_CONNECTED. Failures here are only printed, so the status update still
                // stands and no error reaches the UI.
                if (conversationUpdated.getConnectionState(conversationUpdated.myUserId) == ParticipantStatus.ALREADY_CONNECTED) {
                    val sender = updatedData.inviteSender.id
                    val receiver = updatedData.inviteReceiver.id
                    (conversationRepository.value as SendBirdChatService).createContact(
                        sender, receiver
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            // A failed channel update goes to reportError with the Ok copy key, and notifyProgress
            // is skipped.
            reportError(uiCopiesProvider, e, UiCopyKey.Ok)
        }
    }

    /**
     * showLoading and hideLoading emit the accept and decline signals. onConfirmClick and
     * onDeclineClick route through them, so all four reach eventFlow as SignalAction events.
     */
    override fun showLoading() {
        eventFlow.tryEmit(SignalAction.OnAcceptClick)
    }

    override fun hideLoading() {
        eventFlow.tryEmit(SignalAction.OnDeclineClick)
    }

    override fun onConfirmClick() = showLoading()

    override fun onDeclineClick() = hideLoading()

    override fun uiState(): StateFlow<ChatViewState> = stateFlow

    // Nothing on this screen shares the chat or marks it as viewed.
    override fun onShareClick() {}

    override fun markAsViewed() {}

    /**
     * Sets the same network error state that start() and fetchChannel use on failure.
     */
    override fun showInvitationError() {
        invitationState.value = ChatViewState.ErrorState(UiErrorState.NetworkErrorState(uiCopiesProvider.formatCopy(
            UiCopyKey.NETWORK_ERROR)), streamState.getDisplayName())
    }

    /**
     * Releases the connection under the screenId given to doPreProcessing, before the base class
     * clears.
     */
    override fun onCleared() {
        (conversationRepository.value as SendBirdChatService).connectionHandler.disconnect(screenId)
        super.onCleared()
    }


    /**
     * Holds the Conversation currently shown. updateInvitationStatusOfChannel replaces it with the
     * channel returned by updateChannel.
     */
    data class StreamData(
        val conversation: Conversation
    )
}
