/*
 * Runs the dashboard host screen as a signal loop. Public methods emit ViewSignals into signals. A
 * channelFlow fed by SourceTypeCollectJob is collected by DashboardFlowCollector, which calls back
 * into handlers such as handleDashboardResponse, onEventResult and handleLoadError. Those handlers
 * publish to uiState and to the shared flows the screen collects. The last fetched events stay in
 * cachedEvents, so event clicks and the offline error cards work without a new fetch.
 */
package dashboard

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.allevents.AllEventItemViewModel
import app.navigation.AppActions
import app.navigation.ListCallbacks
import app.offline.content.OfflineContentStore
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import app.ui.NavigationTarget
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import com.norrovan.core.classes.ChatGlobalConfig
import com.norrovan.dashboard.data.ChatConfigResponseType
import com.norrovan.dashboard.data.DashboardApiResponse
import com.norrovan.dashboard.data.DashboardEventResponse
import com.norrovan.dashboard.data.ReimbursementOptInOutRequest
import dashboard2.DashboardActionCellViewModel.DashboardOfflineGridCellViewModel
import dashboard2.DashboardRepo
import dashboard2.RegistrationActionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

/**
 * View model of the dashboard host: loads the registration's dashboard, decides whether one
 * event's dashboard or the list of all events is shown, and serves the registration actions of
 * More. Screen signals go in through [signals]; each signal's outcome is handled by
 * DashboardFlowCollector.
 */
class DashboardHostViewModel(
    val appDataStore: SessionManager,
    val uiCopiesProvider: UiCopiesFormatter,
    val mainNavigationRouteHandler: AppActions,
    val ticketRepository: DashboardRepo,
    private val offlineContentStores: List<OfflineContentStore>,
    val dashboardPostProcessors: List<(DashboardApiResponse) -> Unit>,
    private val platformConstantCopyProvider: TextResolver,
) : ScopedViewModel(), DashboardHostView, ReimbursementOptInView, DashboardNavigator,
    ScopedTaskRunner by ActionStateHelper() {

    sealed interface ViewSignal {
        /** Signals that fetch the dashboard again. */
        sealed interface LoadSignal : ViewSignal {
            data class StartSignal(val deepLinkAction: NavigationTarget?) : LoadSignal
            data object ReloadSignal : LoadSignal
        }

        /** Signals that act on the last fetched dashboard. */
        sealed interface UserActionSignal : ViewSignal {
            data object BackClickedSignal : UserActionSignal
            data object MoreClickedSignal : UserActionSignal
            data class EventClickedSignal(val eventId: String) : UserActionSignal
            data class DeepLinkEventAutoClickSignal(val eventId: String, val deepLinkAction: NavigationTarget?) : UserActionSignal
        }
    }

    sealed interface ViewOutcome {
        /** A fetched dashboard; fromCache is true when an earlier one was already shown. */
        data class ResponseOutcome(
            val originalSignal: ViewSignal.LoadSignal,
            val response: DashboardApiResponse,
            val fromCache: Boolean,
        ) : ViewOutcome

        /** A user action, with the last fetched dashboard and the last fetch error, if any. */
        data class FailureOutcome(
            val originalSignal: ViewSignal.UserActionSignal,
            val response: DashboardApiResponse?,
            val exception: Exception?,
        ) : ViewOutcome

        data class ErrorOutcome(val exception: Exception) : ViewOutcome
    }

    sealed interface UiState {
        data object IdleState : UiState
        data object LoadingState : UiState
        data class LoadedState(val rootRoute: DeepLinkEvent) : UiState
        data class EmptyState(val regTitle: String) : UiState
        data class ErrorState(
            val regTitle: String,
            val errorType: UiErrorState,
            val offlineContentMessage: String?,
            val offlineActions: List<DashboardOfflineGridCellViewModel>,
        ) : UiState
    }

    /**
     * Without subscribers a replay-less flow drops emitted values, and when the eight-slot buffer
     * is full tryEmit returns false; in both cases the signal is lost.
     */
    private val signals = MutableSharedFlow<ViewSignal>(extraBufferCapacity = 8)
    val uiState = MutableStateFlow<UiState>(UiState.IdleState)

    /** The event whose dashboard is shown, with the deep link to act on. */
    val eventDetailsChannel = MutableSharedFlow<EventDashboardParcel>(replay = 1)
    val eventsChannel = MutableSharedFlow<List<AllEventItemViewModel>>(replay = 1)
    /**
     * A new banner signal replaces a pending one instead of blocking, so a burst of errors leaves
     * only one pending.
     */
    val bannerChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val rootChannel = MutableSharedFlow<String>(replay = 1)
    /**
     * A replay of one lets a collector that subscribes later still receive the last title.
     */
    val regTitleChannel = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val routeChannel = MutableSharedFlow<DeepLinkEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val hiddenState = MutableStateFlow(false)
    /**
     * Starts empty and is replaced by each fetched response; onEventResult and handleLoadError
     * read it when no fresh response is at hand.
     */
    private var cachedEvents: List<DashboardEventResponse> = emptyList()

    init {
        // The signal loop lives as long as viewModelScope and is collected once for the view
        // model's lifetime.
        viewModelScope.launch {
            channelFlow { SourceTypeCollectJob(signals, this@DashboardHostViewModel).invokeSuspend(this) }
                .collect(DashboardFlowCollector(this@DashboardHostViewModel))
        }
        // The sponsor fetch runs once for each view model, on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) { FetchSponsorUrlAction(this@DashboardHostViewModel).run() }
    }

    override val errorState: SharedFlow<Unit> get() = bannerChannel
    override val loadingState: SharedFlow<DeepLinkEvent> get() = routeChannel
    override val screenState: StateFlow<UiState> get() = uiState
    override val showBackStack: SharedFlow<String> get() = rootChannel
    override val titleFlow: Flow<String> get() = regTitleChannel
    override val stateFlow: StateFlow<Boolean> get() = hiddenState
    override val events: SharedFlow<EventDashboardParcel> get() = eventDetailsChannel
    override val navigationFlow: SharedFlow<List<AllEventItemViewModel>> get() = eventsChannel

    /** Loads the dashboard; the target is the deep link to follow once it is loaded. */
    override fun selectItem(target: NavigationTarget?) {
        // The loading state is set at once, before the start signal is processed.
        uiState.value = UiState.LoadingState
        dismiss()
        signal(ViewSignal.LoadSignal.StartSignal(target))
    }

    /** Retry after an error. */
    override fun showItem(target: NavigationTarget) = selectItem(target)

    /** Opens the event a deep link names, once the list of all events shows. */
    override fun hideItem(target: NavigationTarget) {
        // A deep link without a token is ignored.
        val eventId = target.token ?: return
        signal(ViewSignal.UserActionSignal.DeepLinkEventAutoClickSignal(eventId, target))
    }

    override fun refresh() = signal(ViewSignal.LoadSignal.ReloadSignal)

    /**
     * Every resume fetches the dashboard again.
     */
    override fun onResume() = refresh()

    /** Shown again: the header photo may have changed meanwhile. */
    override fun dismiss() {
        appDataStore.getRegParticipant()?.let(ParticipantNameSetter(this))
    }

    override fun hideLoading() {
        hiddenState.value = false
    }

    /** A click on an offline content card of the error state. */
    override fun scrollToPosition(position: Int) {
        // Offline cards exist only in the error state, so a click in any other state, or at a
        // position past the end of the list, does nothing.
        val state = uiState.value as? UiState.ErrorState ?: return
        val action = state.offlineActions.getOrNull(position) ?: return
        // A store matches by either the item id or the action id; only the first match saves the
        // content, and no match does nothing.
        offlineContentStores.firstOrNull { it.getId() == action.getItemId() || it.getId() == action.id }
            ?.saveContent(action.eventId, action.actionDisplayable)
    }

    override fun navigateTo(route: String) = signal(ViewSignal.UserActionSignal.EventClickedSignal(route))

    fun onBackClicked() = signal(ViewSignal.UserActionSignal.BackClickedSignal)

    fun onMoreClicked() = signal(ViewSignal.UserActionSignal.MoreClickedSignal)

    override fun submitOptInOut(request: ReimbursementOptInOutRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                ticketRepository.reimbursementOptInOut(request)
                // The reload shows the new opt-in state; on failure no reload happens and the
                // error is reported with the OK copy key.
                refresh()
            } catch (e: Exception) {
                reportError(uiCopiesProvider, e, UiCopyKey.OK)
            }
        }
    }

    private fun signal(signal: ViewSignal) {
        // tryEmit never suspends, so a signal can be sent from any thread without a coroutine.
        signals.tryEmit(signal)
    }

    /** Shows a fetched dashboard: one event opens its dashboard, several the list of all events. */
    suspend fun handleDashboardResponse(response: DashboardApiResponse, deepLinkAction: NavigationTarget?) {
        // The events are cached first, so a later click or failure can use them even if an emit
        // below suspends.
        cacheEvents(response)
        eventsChannel.emit(response.events.map { toEventData(it) })
        // A participant without a first name gives an empty title.
        val regTitle = response.participant.firstName.orEmpty()
        // For example, one event emits that event's parcel and a LoadedState with no deep link
        // event, while three events give a LoadedState whose AllEventsAction carries the deep
        // link.
        when (response.events.size) {
            0 -> uiState.value = UiState.EmptyState(regTitle)
            1 -> {
                eventDetailsChannel.emit(EventDashboardParcel(response.events.first(), deepLinkAction))
                uiState.value = UiState.LoadedState(DeepLinkEvent.NoDeepLinkEvent)
            }
            else -> uiState.value = UiState.LoadedState(DeepLinkEvent.AllEventsAction(deepLinkAction))
        }
    }

    fun cacheEvents(response: DashboardApiResponse) {
        cachedEvents = response.events
    }

    fun toEventData(event: DashboardEventResponse): AllEventItemViewModel =
        AllEventItemViewModel(event.config.name, event.config.id, event.config.time?.let(LocaleDateFormatter(appDataStore)::formatRange))

    /** A click on an event of the list, or the event a deep link names: opens its dashboard. */
    suspend fun onEventResult(eventId: String, response: DashboardApiResponse?, throwable: Throwable?, deepLinkAction: NavigationTarget?) {
        // The event is looked up in the given response first and then in the cached events, so a
        // click still resolves when no response is passed.
        val event = response?.events?.find { it.config.id == eventId }
            ?: cachedEvents.find { it.config.id == eventId }
        if (event == null) {
            // When the event is not found, the error state is shown only if a throwable was
            // passed; otherwise the click is ignored.
            throwable?.let { handleLoadError(it) }
            return
        }
        eventDetailsChannel.emit(EventDashboardParcel(event, deepLinkAction))
        // eventDetailsChannel replays its last value, so a screen opened by this route event still
        // receives the parcel emitted just before it.
        routeChannel.emit(DeepLinkEvent.NoDeepLinkEvent)
    }

    /** A failed fetch: the error state, with the content of the events stored on the device. */
    fun handleLoadError(exception: Throwable) {
        // Each cached event is checked against each store, so two events with content in two
        // stores give four cards, and a store without content for an event adds none.
        val actions = cachedEvents.flatMap { event ->
            offlineContentStores.mapNotNull { store ->
                store.findContentInfo(event.config.id)?.let { info ->
                    DashboardOfflineGridCellViewModel(store.getId().orEmpty(), info.icon, info.cardBgColor, info.title, eventId = info.eventId)
                }
            }
        }
        // The title comes from the stored participant because no response exists here, and the
        // offline message is left null.
        uiState.value = UiState.ErrorState(
            appDataStore.getRegParticipant()?.firstName.orEmpty(),
            UiErrorException.UiErrorMapper.fromThrowable(uiCopiesProvider, exception).errorState,
            null,
            actions,
        )
    }

    /** Keeps the chat settings of the registration for the chat screens. */
    fun handleChatConfig(confirmationNumber: String?, chatConfiguration: ChatConfigResponseType, participantId: String) {
        // Any other response type stores an empty app id and token, with chat disabled and no
        // invitation required.
        val config = chatConfiguration as? ChatConfigResponseType.ChatConfigResponse
        appDataStore.setGlobalConfig(
            ChatGlobalConfig(config?.appId.orEmpty(), config?.token.orEmpty(), config?.enableChat == true, config?.invitationRequired == true)
        )
    }

    suspend fun resendTicket(callbacks: ListCallbacks) {
        try {
            // requireNotNull throws IllegalArgumentException when no participant is stored, and
            // the catch passes it to onFailure like any failed call.
            ticketRepository.resendTicket(requireNotNull(appDataStore.getRegParticipant()?.id))
            callbacks.onMessage?.invoke(uiCopiesProvider.formatCopy(UiCopyKey.EMAIL_SENT))
        } catch (e: Exception) {
            callbacks.onFailure?.invoke(e)
        }
    }

    /** Ticket transfer starts with the prompt for the new holder's work email. */
    suspend fun sendTicketTransfer(callbacks: ListCallbacks) = withContext(Dispatchers.Main) {
        // The prompt runs on the main dispatcher, so it may be started from a coroutine on any
        // dispatcher.
        workEmailPrompt(this@DashboardHostViewModel, callbacks)
    }

    suspend fun cancelTicketTransfer(callbacks: ListCallbacks) {
        try {
            ticketRepository.cancelTicketTransfer(requireNotNull(appDataStore.getRegParticipant()?.id))
            // More's item goes back to the transfer action, built as the dashboard builds it.
            val type = RegistrationActionType.TICKET_TRANSFER
            // The subtitle is empty when the type has no subtitle key, and the title copy is
            // looked up by the type's name.
            val updated = MoreActionTypeImpl(
                type.icon,
                type.iconColor,
                platformConstantCopyProvider.resolveText("commonDashboardActionType", type.name),
                type.titleColor,
                type.subTitleKey?.let { uiCopiesProvider.formatCopy(it) }.orEmpty(),
                type.showInfo,
                0,
                emptyMap(),
                type,
                type.clickSupported,
                type.bgColor,
            )
            // onItemChanged receives the rebuilt item together with CANCEL_TRANSFER, and after
            // that the dashboard is fetched again.
            callbacks.onItemChanged?.invoke(updated, RegistrationActionType.CANCEL_TRANSFER)
            refresh()
        } catch (e: Exception) {
            callbacks.onFailure?.invoke(e)
        }
    }

    /**
     * Only shows the confirmation copy; like sendTicketTransfer, it runs on the main dispatcher.
     */
    suspend fun sendTicketSentConfirmation(callbacks: ListCallbacks) = withContext(Dispatchers.Main) {
        callbacks.onMessage?.invoke(uiCopiesProvider.formatCopy(UiCopyKey.AFTER_TICKET_TRANSFER))
    }
}
