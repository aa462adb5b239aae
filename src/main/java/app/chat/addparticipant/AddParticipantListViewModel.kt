/*
 * Backs a screen that lists participants who can be added to a chat. initSetup first checks for a
 * registered participant, then starts a pipeline: refreshSignal, seeded with a Start, goes through
 * FlattenFlow; each emission restarts ViewStateFlatMap through transformLatest; and
 * SetupFlowCollector writes every resulting state into listState. Paging calls are forwarded to
 * paginationHelper, and search text and filters are held in state flows. scrollToPosition reads
 * the loaded list and, by the tapped item's connection state, either calls openLink on analytics,
 * emits an invitation on invitationSignal, or binds ChatInputCallbacks and calls
 * ChannelCallbacks.invite. onCleared resets those global callbacks and clears the repo data kept
 * under screenId.
 */
package app.chat.addparticipant

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.chat.channels.AttendeeListType
import app.chat.input.ChannelCallbacks
import app.chat.input.ChatInputCallbacks
import app.session2.SessionManager
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import app.ui.state.UiErrorException.UiErrorMapper
import attendees.AddParticipantListRepoType
import attendees.InvitationStatus
import activityselection.RouteRelays
import com.norrovan.chat.core.AttendeeFilterOptions
import com.norrovan.chat.data.ChannelMetaData
import com.norrovan.chat.data.ChatParticipant
import com.norrovan.chat.data.OrganizationData
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import pagination.PaginationController
import pagination.PaginationHelper
import launch.ScopeHolder
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.cash.molecule.RecompositionMode
import app.chat.attendees.openLink
import staticdata.UiCopyKey

/**
 * Each instance gets its own ActionStateHelper, which implements ScopedTaskRunner by delegation.
 */
class AddParticipantListViewModel(
    private val appDataStore: SessionManager,
    private val args: AddParticipantFragment.AddParticipantArgs,
    override val backgroundContext: CoroutineContext,
    override val uiCopiesProvider: UiCopiesFormatter,
    override val uiContext: CoroutineContext,
    private val repo: AddParticipantListRepoType,
    val analytics: RouteRelays,
    val paginationHelper: PaginationHelper<OrganizationData>
) : ScopedViewModel(),
    ScopeHolder,
    ScopedTaskRunner by ActionStateHelper(),
    AddParticipantListView,
    UiCopiesHolder,
    PaginationController
{

    override val stateSaver: RecompositionMode = RecompositionMode.ContextClock
    override val scope2 get() = backgroundContext
    val uiCopies get() = uiCopiesProvider
    val channelRepository get() = repo
    val navigator get() = args
    val searchQuery get() = searchText.asStateFlow()
    // The class simple name followed by a random UUID, so every instance has a distinct key for
    // repo.clearScreen in onCleared.
    val screenId = "${AddParticipantListViewModel::class.simpleName}${UUID.randomUUID()}"

    // Stays Loading until the pipeline in initSetup emits a state or an error replaces it.
    val listState = MutableStateFlow<ParticipantListState>(ParticipantListState.Loading)
    // With replay 0 and one extra slot using DROP_OLDEST, emits never suspend. A refresh sent
    // while nothing collects, such as before initSetup, is dropped.
    private val refreshSignal = MutableSharedFlow<RefreshAction>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    // Same buffering as refreshSignal, so tryEmit in scrollToPosition always succeeds. A slow
    // collector sees only the newest pending invitation.
    private val invitationSignal = MutableSharedFlow<ChannelMetaData>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val acceptSignal = MutableSharedFlow<Boolean>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val searchText = MutableStateFlow("")
    // Starts with an empty string and ALL_PARTICIPANTS. ViewStateFlatMap observes it, so each
    // distinct new value reloads the list.
    val filterState = MutableStateFlow(AttendeeFilterOptions("", listOf(AttendeeListType.ALL_PARTICIPANTS)))

    override val listFlow get() = invitationSignal.asSharedFlow()
    override val filterFlow get() = acceptSignal.asSharedFlow()


    // Paging progress comes from paginationHelper and is kept apart from listState.
    override fun getStateFlow() = paginationHelper.state.asStateFlow()

    override fun getViewState() = listState.asStateFlow()

    override fun onLoadMore() {
        paginationHelper.loadNextPage()
    }

    override fun onRetryPage() {
        paginationHelper.retry()
    }

    // Starts the search subscription on Dispatchers.Default for the life of viewModelScope, before
    // any call to initSetup.
    init {
        viewModelScope.launch(Dispatchers.Default) {
            SearchFlowSubscription(this@AddParticipantListViewModel).subscribe()
        }
    }

    // Registers a handler with ChannelCallbacks. Each time the handler is invoked, it runs a
    // CreateChannelLambda on Dispatchers.Default with the channel metadata, callbacks and url it
    // receives.
    override fun showLoading() {
        ChannelCallbacks.bindChannelListScreen { channelMetaData, inputCallbacks, url ->
            viewModelScope.launch(Dispatchers.Default) {
                CreateChannelLambda(inputCallbacks, this@AddParticipantListViewModel, channelMetaData, url).invoke(this)
            }
        }
    }

    // Without a registered participant, it shows the NETWORK_ERROR copy as an error state and
    // starts no pipeline. Each successful call launches a new collection.
    fun initSetup() {
        val me = appDataStore.regParticipant
        if ( me == null){
            val message = uiCopiesProvider.formatCopy(UiCopyKey.NETWORK_ERROR)
            listState.value = ParticipantListState.Error(UiErrorState.MessageErrorState(message))
            return
        }
        // Any exception that escapes the collection is mapped by UiErrorMapper into an Error state
        // and ends this pipeline. Later refreshes are not collected until initSetup runs again.
        viewModelScope.launch(Dispatchers.Default) {
            // Because of transformLatest, a new refresh cancels the running ViewStateFlatMap, so
            // only the newest refresh writes to listState.
            try {
                // Rebuild the view state on every refresh, starting with an initial load
                FlattenFlow(
                    refreshSignal.onStart { emit(RefreshAction.Start) },
                    this@AddParticipantListViewModel
                )
                    .transformLatest(ViewStateFlatMap(this@AddParticipantListViewModel, me))
                    .collect(SetupFlowCollector(this@AddParticipantListViewModel))
            } catch (e: Exception) {
                val errorState = UiErrorMapper.fromThrowable(uiCopiesProvider, e).errorState
                listState.value = ParticipantListState.Error(errorState)
                e.printStackTrace()
            }
        }
    }

    // Emitted on Default; it is only seen if the initSetup pipeline is collecting at that moment.
    override fun onPulledToRefresh() {
        viewModelScope.launch(Dispatchers.Default) {
            refreshSignal.emit(RefreshAction.Refresh)
        }
    }

    // A null input becomes an empty string. Because StateFlow ignores equal values, repeating the
    // same text emits nothing new.
    override fun showMessage(userInput: String?) {
        searchText.value = userInput ?: ""
    }

    // Handles a tap on a row. It returns silently when there is no registered participant or
    // global config, when the list is not ListLoaded, or when the row is not an attendee cell.
    // position must lie within the loaded list, because get throws otherwise.
    override fun scrollToPosition(position: Int) {
        // Get the current participant and configuration from the session
        val me = appDataStore.regParticipant ?: return
        val config = appDataStore.getGlobalConfig() ?: return

        // Extract the current list of participants from the UI state, ensuring we are in a loaded state
        val currentList = (listState.value as? ParticipantListState.ListLoaded)?.participantListItems

        // Get the specific attendee item at the clicked position and cast it safely
        val item = currentList?.get(position) as? ParticipantListItem.AttendeeCellViewModel ?: return

        // Extract primary data and attributes from the attendee
        val attendeeData = item.attendeeData
        val profile = attendeeData.profile
        val firstName = profile.firstName
        val lastName = profile.lastName
        // The names are joined with no separator, so "Ana" and "Lee" give "AnaLee". The result is
        // passed to openLink or ChannelUrlLambda.
        val fileName = "$firstName$lastName"
        val channelUrl = item.channelUrl
        // Act on the attendee's connection state
        when (item.participantConnectionState) {
            // Pending, sent and rejected requests open the existing channel with a false flag, and
            // ALREADY_CONNECTED opens it with true. A null channelUrl does nothing.
            ParticipantStatus.PENDING,
            ParticipantStatus.REQUEST_SENT,
            ParticipantStatus.REJECTED -> {
                if (channelUrl != null) {
                    analytics.openLink(channelUrl,fileName, false)
                }
            }

            ParticipantStatus.ALREADY_CONNECTED -> {

                if (channelUrl != null) {
                    analytics.openLink(channelUrl,fileName, true)
                }
            }

            // Builds chat participants for the tapped attendee and for the current user; a missing
            // company on the current user becomes an empty string.
            ParticipantStatus.NOT_CONNECTED -> {
                val channel = ChatParticipant(attendeeData.registrationParticipantId, firstName, lastName, profile.jobTitle, item.company, profile.attendeePictureLocation)
                val currentUser = ChatParticipant(me.id, me.firstName, me.lastName, me.jobTitle , me.company ?: "", me.profileImageUrl)

                // Check whether an invitation has to be sent before the chat can start
                if (config.isInviteFlowEnabled) {
                    // When the invite flow is on, the Invited metadata is only emitted to listFlow
                    // observers and no channel is created here.
                    val channelInfo = ChannelMetaData(
                        status = InvitationStatus.Invited,
                        channel = channel,
                        me = currentUser
                    )
                    invitationSignal.tryEmit(channelInfo)
                } else {
                    // Otherwise the channel is created right away as Accepted.
                    val channelInfo = ChannelMetaData(
                        status = InvitationStatus.Accepted,
                        channel = channel,
                        me = currentUser
                    )
                    // Bind events for the new channel creation
                    showLoading()
                    // The result callbacks are bound before invite is invoked so that its outcome
                    // can reach them. If ChannelCallbacks.invite is null, nothing is created.
                    ChatInputCallbacks.bind(
                        success = RefreshLambda(this),
                        failure = PublishErrorLambda(this),
                        openChannel = ChannelUrlLambda(this, fileName)
                    )
                    // Execute creating the actual chat
                    ChannelCallbacks.invite?.invoke(channelInfo, ChatInputCallbacks, null)
                }
            }

            else -> {
            }
        }
    }

    override fun hideKeyboard() {}

    // Both dismiss and start call initSetup, so each call adds another collection next to any
    // earlier one.
    override fun dismiss() {
        initSetup()
    }

    override fun start() {
        initSetup()
    }

    override fun getSearchBar(): RouteRelays{
        return  analytics
    }

    // Undoes the global ChannelCallbacks and ChatInputCallbacks bindings and clears the repo data
    // for screenId, then runs the base cleanup.
    override fun onCleared() {

        ChannelCallbacks.resetChannelListScreen()
        ChatInputCallbacks.resetAll()
        repo.clearScreen(screenId)
        super.onCleared()
    }

    // Connection state and channel URL for one other participant, stored by
    // ParticipantMapCollector under that participant's id. Either field may be null.
    data class ParticipantChatData(
        val state: ParticipantStatus?,
        val channelUrl: String?
    )

}
