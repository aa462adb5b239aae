/*
 * Runs the chat list screen. start first checks the session data, then runs a composable presenter
 * on IO and copies each result into a StateFlow that is exposed as navigator. Inside the
 * presenter, one effect connects to the chat service under this instance's screenId and collects
 * the channel stream grouped by tab. A second effect shares the remembered states with
 * DataStreamSetupLambda, and a third rebuilds the UI state whenever new grouped conversations
 * arrive. onCleared disconnects using the same screenId.
 */
package app.chat.attendees

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.chat.channels.SendBirdChatService
import app.chat3.ChatEventArgs
import app.chat3.EventFragmentLauncher
import app.conversation.Conversation
import app.fragment.factory.ContactGridFragmentProvider
import app.presenter.presenterContext
import app.presenter.presenterFlow
import app.repository.ChannelPayloadSource
import app.session2.SessionManager
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import activityselection.RouteRelays
import app.cash.molecule.RecompositionMode
import chats.ChatListTab
import javax.inject.Provider
import timber.log.Timber
import com.norrovan.core.classes.ChatGlobalConfig
import com.norrovan.core.classes.RegParticipant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import launch.ScopeHolder
import launch.LaunchedEffectOnIoDispatcher
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

class ChatListViewModel(
    private val appDataStore: SessionManager,
    val eventArgs: ChatEventArgs,
    override val scope2: CoroutineContext,
    override val uiCopiesProvider: UiCopiesFormatter,
    override val uiContext: CoroutineContext,
    private val repository: ChannelPayloadSource,
    override val preferences: RouteRelays,
    private val cellViewModelBuilderMap: Map<ChatListTab, Provider<ChatTabHelper>>
) : ScopedViewModel(), ScopeHolder, ScopedTaskRunner by ActionStateHelper(), ChatListView, UiCopiesHolder {

    override val stateSaver = RecompositionMode.ContextClock

    /**
     * A read-only view of the private state, so observers cannot write to it.
     */
    override val navigator: StateFlow<ChatListUiState>
        get() = state.asStateFlow()

    /**
     * Made from the class name plus a random UUID, so it differs for each instance.
     * doPreProcessing and the disconnect in onCleared are both called with this value.
     */
    private val screenId: String = ChatListViewModel::class.qualifiedName + UUID.randomUUID()

    /**
     * Starts as Loading. start overwrites it with the error state, and each presenter emission
     * overwrites it after that.
     */
    private val state = MutableStateFlow<ChatListUiState>(ChatListUiState.Loading)


    data class StreamData(
        val conversations: Map<ChatListTab, List<Conversation>>,
        val currentActiveTab: ChatListTab
    ) {
        override fun toString(): String {
            return "StreamData(conversations=$conversations, currentActiveTab=$currentActiveTab)"
        }
    }


    /**
     * There is no replay and one extra slot that drops the oldest value, so tryEmit never fails.
     * An event not yet taken is replaced by the next one, and events sent while nothing collects
     * are lost.
     */
    val events = MutableSharedFlow<ChatListEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Releases the connection registered under screenId before the ViewModel is torn down.
     */
    override fun onCleared() {
        Timber.d("onCleared")
        (repository.chatService as SendBirdChatService).connectionHandler.disconnect(screenId)
        super.onCleared()
    }

    override fun start() {
        Timber.d("start")
        val globalConfig = appDataStore.getGlobalConfig()
        val regParticipant = appDataStore.regParticipant
        // If either value is missing, nothing is launched and the screen shows the network error
        // state.
        if (globalConfig == null || regParticipant == null) {
            state.value =
                ChatListUiState.Error(UiErrorState.NetworkErrorState(uiCopiesProvider.formatCopy(UiCopyKey.NETWORK_ERROR)))
            return
        }
        viewModelScope
            .launch(Dispatchers.IO) {
                // Each recomposition of setupDataStream yields a ChatListUiState, which the
                // collect below writes into state.
                presenterFlow(
                    uiContext // the frame clock the presenter recomposes on
                ) {
                    setupDataStream(globalConfig, regParticipant)
                }
                    .collect { res ->
                        state.value = res
                    }
            }
    }

    override fun showInviteDialog(
        eventId: String,
        eventParticipantId: String,
        touchOffsetInPx: Boolean
    ) {
        preferences.mainRouteRelay.accept(
            ContactGridFragmentProvider(
                fragmentProvider = EventFragmentLauncher(
                    eventId,
                    eventParticipantId,
                    touchOffsetInPx
                )
            )
        )
    }

    @Composable
    private fun setupDataStream(
        globalConfig: ChatGlobalConfig,
        regParticipant: RegParticipant
    ): ChatListUiState {
        Timber.d("setupDataStream")
        // These states survive recomposition. mainState is what this function returns,
        // conversationsState holds the latest grouping by tab, and the long counter is the key of
        // the fetch effect.
        val mainState = remember { mutableStateOf<ChatListUiState>(ChatListUiState.Loading) }
        val conversationsState = remember { mutableStateOf<StreamData?>(null) }
        val fetchDataFromNetworkState = remember { mutableLongStateOf(0L) }
        // Keyed on the counter, so a new value cancels the running fetch and starts another one.
        LaunchedEffectOnIoDispatcher(fetchDataFromNetworkState.longValue, 0L) {
            Timber.d("fetchDataFromNetwork=${fetchDataFromNetworkState.longValue}")
            try {
                // A failed pre-processing sets mainState to the error, and collection of channels
                // still proceeds.
                val preProcessingResult = (repository.chatService as SendBirdChatService).doPreProcessing(screenId)
                if (!preProcessingResult) {
                    mainState.value = ChatListUiState.Error(
                        UiErrorState.NetworkErrorState(
                            uiCopiesProvider
                                .formatCopy(UiCopyKey.NETWORK_ERROR)
                        )
                    )
                }
                // ConversationGrouper wraps the collector below, which receives conversation lists
                // keyed by tab.
                repository.chatService.channelCollection.initChannelCollection()
                    .collect(
                        ConversationGrouper(
                            object : FlowCollector<Map<ChatListTab, List<Conversation>>> {
                                override suspend fun emit(value: Map<ChatListTab, List<Conversation>>) {
                                    Timber.d("collect=" + value.size)
                                    // Keeps the tab that was selected before, so only the first
                                    // emission falls back to ACTIVE_CHATS. For example, an old
                                    // StreamData on tab T plus a new map gives StreamData(map, T).
                                    conversationsState.value = conversationsState.value?.let { oldState ->
                                        StreamData(
                                            conversations = value,
                                            currentActiveTab = oldState.currentActiveTab
                                        )
                                    } ?: run {
                                        StreamData(value, ChatListTab.ACTIVE_CHATS)
                                    }
                                }
                            },
                            globalConfig,
                            this@ChatListViewModel,
                            regParticipant
                        )
                    )
            } catch (e: Exception) {
                Timber.e("e=" + e.localizedMessage)
                // Cancellation, such as a key change or teardown, leaves mainState as it is. Any
                // other exception is mapped to an error state.
                if (e !is CancellationException) {
                    mainState.value = ChatListUiState.Error(
                        errorState = UiErrorException.UiErrorMapper.fromThrowable(
                            uiCopiesProvider, e
                        ).errorState
                    )
                }
            }
        }

        // Hands all three remembered states to DataStreamSetupLambda, including the counter that
        // restarts the fetch effect above.
        LaunchedEffectOnIoDispatcher(
            Unit,
            block = DataStreamSetupLambda(
                this@ChatListViewModel,
                mainState,
                fetchDataFromNetworkState,
                conversationsState
            )
        )

        // Keyed on the current StreamData, so each new value reruns StateUpdateLambda. That lambda
        // is also given mainState so it can publish its result.
        LaunchedEffectOnIoDispatcher(
            conversationsState.value,
            null,
            block = StateUpdateLambda(globalConfig, regParticipant, this@ChatListViewModel, conversationsState, mainState)
        )

        // Returns whatever the effects last wrote. presenterFlow emits this value on each
        // recomposition.
        return mainState.value
    }

    /**
     * Wraps the index in a TabClick event, whose isRestart is false.
     */
    override fun showBadgeCount(index: Int) {
        events.tryEmit(ChatListEvent.TabClick(index))
    }

    /**
     * Emits RetryEvent, whose isRestart is true.
     */
    override fun dismiss() {
        events.tryEmit(ChatListEvent.RetryEvent)
    }

    companion object {

        /**
         * Calls the Provider's get on every call. A tab missing from cellViewModelBuilderMap
         * throws IllegalStateException instead of yielding null.
         */
        fun ChatListViewModel.helperFor(
            appTab: ChatListTab
        ): ChatTabHelper =
            cellViewModelBuilderMap[appTab]?.get()
                ?: throw IllegalStateException(
                    "No helper found for tab type $appTab"
                )
    }

}
