package app.chat.attendees

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.chat.addparticipant.ParticipantStatus
import app.chat.attendees.ChatListViewModel.Companion.helperFor
import app.chat.attendees.ChatTabHelper.ParticipantHelpers
import app.conversation.Conversation
import chats.ChatListTab
import com.norrovan.core.classes.ChatGlobalConfig
import com.norrovan.core.classes.RegParticipant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart

/**
 * Sorts each list of conversations into the chat list's tabs by the signed-in user's status in
 * it: connected chats are active, invitations to the user are received, the user's own are sent.
 * Without the invite flow every conversation counts as an active chat.
 */
class ConversationGrouper(
    private val collector: FlowCollector<Map<ChatListTab, List<Conversation>>>,
    private val globalConfig: ChatGlobalConfig,
    private val viewModel: ChatListViewModel,
    private val regParticipant: RegParticipant,
) : FlowCollector<List<Conversation>> {
    override suspend fun emit(value: List<Conversation>) {
        val grouped = value.groupBy { conversation ->
            when (ParticipantHelpers.connectionStatus(globalConfig.isInviteFlowEnabled, conversation, regParticipant.id)) {
                ParticipantStatus.PENDING, ParticipantStatus.REJECTED -> ChatListTab.RECEIVED_INVITATIONS
                ParticipantStatus.REQUEST_SENT -> ChatListTab.SENT_INVITATIONS
                ParticipantStatus.ALREADY_CONNECTED -> ChatListTab.ACTIVE_CHATS
                else -> null
            }
        }
        collector.emit(ChatListTab.entries.associateWith { grouped[it].orEmpty() })
    }
}

/**
 * Follows the screen's events, starting with the start event: a tab click selects that tab, a start
 * or retry shows loading and fetches the conversations again.
 */
fun DataStreamSetupLambda(
    viewModel: ChatListViewModel,
    mainState: MutableState<ChatListUiState>,
    fetchDataFromNetworkState: MutableLongState,
    conversationsState: MutableState<ChatListViewModel.StreamData?>,
): suspend CoroutineScope.() -> Unit = {
    viewModel.events.onStart { emit(ChatListEvent.StartEvent) }.collect { event ->
        if (event is ChatListEvent.TabClick) {
            val tab = ChatListTab.entries.sortedBy { it.sortKey() }.getOrNull(event.index)
            val current = conversationsState.value
            if (tab != null && current != null) conversationsState.value = current.copy(currentActiveTab = tab)
        } else if (event.isRestart) {
            mainState.value = ChatListUiState.Loading
            fetchDataFromNetworkState.longValue += 1
        }
    }
}

/**
 * Turns the grouped conversations into the screen state: the tabs with their counts and the cells
 * of the selected tab, or (for the active chats alone) their count and cells; nothing at all is
 * the empty state.
 */
fun StateUpdateLambda(
    globalConfig: ChatGlobalConfig,
    regParticipant: RegParticipant,
    viewModel: ChatListViewModel,
    conversationsState: MutableState<ChatListViewModel.StreamData?>,
    mainState: MutableState<ChatListUiState>,
): suspend CoroutineScope.() -> Unit = {
    val data = conversationsState.value
    if (data != null) {
        val cells = ChatListTab.entries.associateWith { tab ->
            with(viewModel.helperFor(tab)) {
                ArrayList(data.conversations[tab].orEmpty().mapNotNull {
                    resolveState(it, regParticipant.id, globalConfig.isInviteFlowEnabled)
                }).copyList().filterIsInstance<ChatCellViewModel>()
            }
        }
        val invited = viewModel.eventArgs.invited
        val shown = if (invited) cells.values.flatten() else cells.getValue(ChatListTab.ACTIVE_CHATS)
        mainState.value = if (shown.isEmpty()) {
            ChatListUiState.Empty(
                viewModel.uiCopiesProvider.formatCopy(ChatListTab.ACTIVE_CHATS.emptyMessage),
                globalConfig.isInviteFlowEnabled,
            )
        } else if (invited) {
            val tabs = ChatListTab.entries.map { tab ->
                val tabCells = cells.getValue(tab)
                ChatListTabCellViewModel(
                    tabName = tab,
                    count = tabCells.size,
                    showGreenDot = tabCells.any {
                        it.status == ParticipantStatus.PENDING ||
                            (it as? ChatCellViewModel.ActiveChatCellViewModel)?.unreadMessageCount?.let { n -> n > 0 } == true
                    },
                    isSelected = tab == data.currentActiveTab,
                )
            }.sortedWith(ConversationComparator<Any>())
            ChatListUiState.Loaded(ListState.Tabs(tabs, data.currentActiveTab), cells.getValue(data.currentActiveTab))
        } else {
            ChatListUiState.Loaded(ListState.ActiveList(shown.size), shown)
        }
    }
}
