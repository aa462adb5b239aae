/*
 * Loads the details of one schedule agenda and turns them into screen state, then runs the
 * participation actions a user picks from that screen. init stores the screen parameters, starts
 * one collector of the event flow and loads the details. Each load keeps the raw response in
 * lastResponse and passes it, with the saved note, to the builder for the agenda's type. Row
 * callbacks look up the tapped row in the loaded state and post an event or a one-shot flow value.
 * The collector then cancels, requests a follow-up or toggles a no-show, and reloads on success.
 * Callbacks do nothing useful before init, because events posted with no collector are dropped.
 */
package app.schedule

import android.util.Log
import androidx.lifecycle.viewModelScope
import actionstate.ActionState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import app.schedule3.AgendaBuilder
import app.analytics.ActionType
import app.analytics.AnalyticsEvent
import agenda.AgendaData
import app.events.EventRelay
import app.feedback.AssetContentType
import app.followup.ScheduleMessageKey
import app.followup.ScheduleDetailsParcel
import javax.inject.Provider
import app.flow.util.DateRangeFormatter
import app.melretix.ParticipantParcel
import zj.MeetingsApiHolder
import app.navigation.AppActions
import app.navigation.DisplayProfileMode
import app.melretix.CymeLixCallbacks
import app.navigation.SlotCallbacks
import app.melnero.FavouriteAndNoteRepo
import agenda.AgendaType
import participation.ParticipationStatus
import participation.BaseParticipant
import app.session2.SessionManager
import app.streams.EventStream
import app.timer.TimedState
import app.event.model.AgendaSource
import app.feedback.MultiFileItem
import kotlinx.coroutines.flow.flow
import app.melretix.ManageTarget
import app.schedule.config.ScheduleDetailProgramConfiguration.ScheduleDetailMeetingProgramConfiguration
import com.norrovan.cymelix.data.ManageMelreTixListingType
import participation.MainParticipantWithItem
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import com.norrovan.melnero.NoteResponse
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation
import com.norrovan.meetings.data.request.CancelParticipationRequest
import com.norrovan.meetings.data.request.FollowUpRequest
import com.norrovan.meetings.data.request.MarkNoShowRequest
import com.norrovan.meetings.data.request.RemindColleagueRequest
import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import com.norrovan.meetings.ui.listing.model.ScheduleActivityProgramParticipation
import com.squareup.moshi.Moshi
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import staticdata.UiCopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

/**
 * The ScopedTaskRunner part of this view model is delegated to its own ActionStateHelper instance,
 * made when the view model is built.
 */
class ScheduleDetailsViewModel(
    internal val meetingsApi: MeetingsApiHolder,
    internal val analytics: DateRangeFormatter,
    internal val resourceProvider: FavouriteAndNoteRepo,
    internal val dataModelBuilders: Map<AgendaType, Provider<AgendaBuilder>>,
    internal val appDataStore: SessionManager,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val navigationRouteHandler: AppActions,
    internal val moshi: Moshi
) : ScopedViewModel(),
    ScheduleDetailsView,
    ScopedTaskRunner by ActionStateHelper(),
    UiCopiesHolder {

    /**
     * Only init sets this. It stays null until the first init, and it being null is how init tells
     * a first call from a repeat one. Loads and actions return early while it is null.
     */
    var screenParams: ScheduleDetailsParcel? = null
        private set

    /** The names the stream pieces give the event and state holders. */
    internal val events get() = _event
    internal val state get() = _state
    internal val favouriteAndNotesProvider get() = resourceProvider
    internal val errorContext get() = uiCopiesProvider

    /** The details last loaded, whose participation the follow-up and no-show actions change. */
    private var lastResponse: ScheduleDetailsResponse? = null

    /** The details of the agenda that [params] names, for a participant or an organisation admin. */
    private fun MeetingsApiHolder.scheduleDetails(params: ScheduleDetailsParcel) =
        flow { emit(ResponseFetchCoroutine(params, this@ScheduleDetailsViewModel).run()) }

    /** The screen state of the loaded details, by the agenda type's builder. */
    private fun AgendaBuilder.build(data: ScheduleDetailStreamData): AgendaData {
        // The !! holds because setupDataStream returns before building when screenParams is null.
        val params = screenParams!!
        return buildAgenda(data.response, params.eventParticipantId, analytics, appDataStore, this@ScheduleDetailsViewModel, data.note, params)
    }

    /** Asks for a follow-up of the meeting [agendaId] on behalf of my participation, then reloads. */
    fun requestFollowup(agendaId: String) {
        // The action needs the loaded agenda to be the one asked for. If the loaded agenda has id
        // "A" and agendaId is "B", the method returns with no request sent.
        val participation = lastResponse?.participantAgenda?.takeIf { it.id == agendaId }?.myParticipation ?: return
        // On success the reload first tells schedule listeners of the change, then fetches the
        // details again so the new follow-up state shows.
        viewModelScope.launch(Dispatchers.IO) { requestFollowUp(participation) { notifyScheduleChanged(); setupDataStream() } }
    }

    /** Asks the screen to open the management of my colleagues in the loaded meeting. */
    private fun openColleagues() {
        val data = lastResponse ?: return
        val params = screenParams ?: return
        // Only meeting agendas have colleagues to manage, so an activity agenda or nothing loaded
        // leaves this without effect.
        val agenda = data.participantAgenda as? ScheduleProgramAgenda.ScheduleMeetingProgramAgenda ?: return
        val main = agenda.meetingParticipations.mainParticipationFromMyOrg
        // The colleague limit falls back to 0 when the program details are not a meeting
        // configuration. The primary name uses the main participation's named item when it has
        // one, else its first name, else an empty string.
        _participantEvent.accept(
            ParticipantParcel.CymeLixParcel(
                programId = agenda.programId,
                myNorleVikId = params.eventParticipantId,
                maxColleaguesLimit = (data.programDetails as? ScheduleDetailMeetingProgramConfiguration)?.maxAssociatesPerMeeting ?: 0,
                viewMode = ManageTarget.MANAGE_COLLEAGUE,
                type = ManageMelreTixListingType.ManageMelreTixMeetingDetail,
                primaryParticipantName = (main as? MainParticipantWithItem)?.namedItem?.name ?: main.firstName.orEmpty(),
                meetingAgendaId = agenda.id,
            )
        )
    }

    /** Reminds the colleague in the row at [position] of the loaded meeting. */
    fun onRemindClicked(position: Int) {
        val data = lastResponse ?: return
        val params = screenParams ?: return
        // The position indexes the cell models of the current loaded state. A position past the
        // end, or a row that is not a colleague row, makes this return without a request.
        val item = (_state.value as? ScreenState.DataLoaded)?.data?.cellViewModels?.getOrNull(position) as? ParticipantCellModel.ColleagueCellViewModel ?: return
        viewModelScope.launch(Dispatchers.IO) { remindColleague(data, params.eventParticipantId, item.id) }
    }

    /** Marks the meeting [agendaId] as a no-show, or takes the mark back, then reloads. */
    fun markAgendaAsNoShow(agendaId: String) {
        val participation = lastResponse?.participantAgenda?.takeIf { it.id == agendaId }?.myParticipation ?: return
        viewModelScope.launch(Dispatchers.IO) { markNoShow(participation) { notifyScheduleChanged(); setupDataStream() } }
    }

    /**
     * No replay and one extra buffer slot with DROP_OLDEST means tryEmit always succeeds. While an
     * action is running, a burst of events keeps only the newest one. With no collector yet, an
     * emitted event is lost.
     */
    private val _event = MutableSharedFlow<ScheduleDetailsEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    private val _state = MutableStateFlow<ScreenState>(ScreenState.Loading)

    // Created but never read or emitted to.
    private val _refreshEvent = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    private val _closeEvent = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * These one-shot flows follow the same rule: a value goes only to collectors present when it
     * is emitted.
     */
    private val _noShowMarkEvent = MutableSharedFlow<NoShowMark>(0, 1, BufferOverflow.DROP_OLDEST)
    private val _followUpStatusEvent = MutableSharedFlow<FollowUpStatus>(0, 1, BufferOverflow.DROP_OLDEST)
    private val _timerEvent = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    private val _badgeEvent = MutableSharedFlow<Triple<Int, String, Int>>(0, 1, BufferOverflow.DROP_OLDEST)
    /**
     * The relays are exposed to the view as EventStream values, not as SharedFlow.
     */
    private val _participantEvent = EventRelay<ParticipantParcel>()
    private val _actionEvent = EventRelay<Pair<Int, String>>()
    private val _scheduleEvent = EventRelay<Unit>()
    private val _pdfEvent = MutableSharedFlow<String>(0, 1, BufferOverflow.DROP_OLDEST)
    private val _documentEvent = MutableSharedFlow<String>(0, 1, BufferOverflow.DROP_OLDEST)
    private val _linkEvent = MutableSharedFlow<String>(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Each read wraps the mutable holder in a fresh read-only view, so the view can only observe.
     */
    override val stateFlow: StateFlow<ScreenState> get() = _state.asStateFlow()
    override val noShowMarkEvents: SharedFlow<NoShowMark> get() = _noShowMarkEvent.asSharedFlow()
    override val followUpStatusEvents: SharedFlow<FollowUpStatus> get() = _followUpStatusEvent.asSharedFlow()
    override val timerState: SharedFlow<Unit> get() = _timerEvent.asSharedFlow()
    override val badgeEvents: SharedFlow<Triple<Int, String, Int>> get() = _badgeEvent.asSharedFlow()
    override val participantEvents: EventStream<ParticipantParcel> get() = _participantEvent.asStream()
    override val actionEvents: EventStream<Pair<Int, String>> get() = _actionEvent.asStream()
    override val scheduleEvents: EventStream<Unit> get() = _scheduleEvent.asStream()
    override val pdfEvents: SharedFlow<String> get() = _pdfEvent.asSharedFlow()
    override val documentEvents: SharedFlow<String> get() = _documentEvent.asSharedFlow()
    override val linkEvents: SharedFlow<String> get() = _linkEvent.asSharedFlow()

    /**
     * These callback holders are shared outside this instance. They are set to null before the
     * view model goes away, so no handler from this screen is left behind for a later one.
     */
    override fun onCleared() {
        CymeLixCallbacks.onItemAction = null
        CymeLixCallbacks.asyncIntAction = null
        SlotCallbacks.onSlotSelected = null
        SlotCallbacks.onSlotIdSelected = null
        super.onCleared()
    }

    /**
     * Events posted by the view callbacks and handled one at a time by the collector that init
     * starts.
     */
    sealed interface ScheduleDetailsEvent {
        class ParticipantSelected(val index: Int, val nameOfClickedColleague: String) : ScheduleDetailsEvent
        class ParticipantMenuClicked(val index: Int, val participationId: String, val count: Int) : ScheduleDetailsEvent
        class NavigateToProfile(val id: String?, val mode: DisplayProfileMode) : ScheduleDetailsEvent
        class ParticipantNoteClicked(val participationId: String) : ScheduleDetailsEvent
        data object Refresh : ScheduleDetailsEvent
        data object RequestFollowUpClicked : ScheduleDetailsEvent
        data object CancelParticipation : ScheduleDetailsEvent
        data object NoteClicked : ScheduleDetailsEvent
        data object CymeLixClicked : ScheduleDetailsEvent
        data object EditClicked : ScheduleDetailsEvent
        data object NoShowClicked : ScheduleDetailsEvent
        data object Start : ScheduleDetailsEvent
    }

    /**
     * Calling init again with new parameters swaps the parameters and reloads. It does not add a
     * second event collector.
     */
    override fun init(data: ScheduleDetailsParcel) {
        val firstInit = screenParams == null
        screenParams = data
        // The collector runs handleEvent to completion before taking the next event, so
        // participation actions never overlap each other.
        if (firstInit) viewModelScope.launch(Dispatchers.IO) { _event.collect { handleEvent(it) } }
        // Each init starts its own load, so the last one to finish sets the state.
        viewModelScope.launch(Dispatchers.IO) { setupDataStream() }
    }

    /**
     * The fetch flow emits a single value, so collect runs its block once per call. A failed fetch
     * or build becomes an Error state instead of leaving Loading in place.
     */
    private suspend fun setupDataStream() {
        val params = screenParams ?: return
        try {
            meetingsApi.scheduleDetails(params).collect { response ->
                lastResponse = response
                // lastResponse is set before building, so the actions use the newest response even
                // when no screen data comes out of it. The note is looked up by the agenda's id.
                val streamData = ScheduleDetailStreamData(response, resourceProvider.getNote(response.participantAgenda.id))
                // The builder is looked up by agenda type and a new one is taken from its
                // provider. A type with no builder gives NetworkEmpty.
                val data = dataModelBuilders[response.participantAgenda.type]?.get()?.build(streamData)
                _state.value = if (data != null) ScreenState.DataLoaded(data) else ScreenState.NetworkEmpty
            }
        } catch (e: Exception) {
            // The error state is worked out from the exception with the UI copies, so the view can
            // show a matching message.
            _state.value = ScreenState.Error(UiErrorException.fromThrowable(uiCopiesProvider, e).errorState)
        }
    }

    /** Runs the action that [event] asks for on my participation in the loaded agenda, then reloads. */
    private suspend fun handleEvent(event: ScheduleDetailsEvent) {
        // The participation comes from the last loaded response. Before the first load it is null,
        // and the actions below are skipped.
        val participation = lastResponse?.participantAgenda?.myParticipation
        // The reload ignores its argument, so it fits callbacks that pass the updated agenda. The
        // cancel callback takes no argument, so it is wrapped to call this one.
        val reload: suspend (Any?) -> Unit = { notifyScheduleChanged(); setupDataStream() }
        when (event) {
            // Start and Refresh only reload the details, and any event not named here leads to no
            // action in this handler.
            ScheduleDetailsEvent.Start, ScheduleDetailsEvent.Refresh -> setupDataStream()
            ScheduleDetailsEvent.CancelParticipation -> if (participation != null) cancelActivityParticipation(participation) { reload(null) }
            ScheduleDetailsEvent.RequestFollowUpClicked -> if (participation != null) requestFollowUp(participation, reload)
            ScheduleDetailsEvent.NoShowClicked -> if (participation != null) markNoShow(participation, reload)
            ScheduleDetailsEvent.CymeLixClicked -> openColleagues()
            else -> Unit
        }
    }

    /**
     * Every successful participation change goes through here before its reload, so other screens
     * showing the schedule can refresh too.
     */
    override fun notifyScheduleChanged() { _scheduleEvent.accept(Unit) }

    override fun cancelParticipation() {
        viewModelScope.launch(Dispatchers.IO) {
            // The event is posted from a coroutine, but tryEmit returns at once and never waits
            // for the collector.
            _event.tryEmit(ScheduleDetailsEvent.CancelParticipation)
        }
    }

    override fun onRetryClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is set right away, then the fetch starts in its own coroutine, which
            // replaces Loading with data, NetworkEmpty or Error.
            _state.value = ScreenState.Loading
            viewModelScope.launch(Dispatchers.IO) { setupDataStream() }
        }
    }

    /**
     * These button callbacks only post an event; the collector finds the participation at handling
     * time.
     */
    override fun onRequestFollowUpClicked() { _event.tryEmit(ScheduleDetailsEvent.RequestFollowUpClicked) }

    override fun onCymeLixClicked() { _event.tryEmit(ScheduleDetailsEvent.CymeLixClicked) }

    override fun onNoteClicked() { _event.tryEmit(ScheduleDetailsEvent.NoteClicked) }

    override fun onColleagueItemClicked(position: Int) {
        val loaded = _state.value as? ScreenState.DataLoaded
        val item = loaded?.data?.cellViewModels?.getOrNull(position)
        // An individual row opens the associate owner's profile as an attendee, and an
        // organisation row opens the organisation's profile. Any other row, or no row at that
        // position, returns with nothing posted.
        val (id, mode) = when (item) {
            is ParticipantCellModel.IndividualCellViewModel -> item.ownerIdOfAssociate to DisplayProfileMode.ATTENDEE
            is ParticipantCellModel.OrganizationCellViewModel -> item.organizationId to DisplayProfileMode.ORG
            else -> return
        }
        // A row whose id is null posts no event.
        if (id != null) _event.tryEmit(ScheduleDetailsEvent.NavigateToProfile(id, mode))
    }

    override fun onEditClicked() { _event.tryEmit(ScheduleDetailsEvent.EditClicked) }

    override fun onNoShowClicked() { _event.tryEmit(ScheduleDetailsEvent.NoShowClicked) }

    override fun onParticipantNoteClicked(position: Int) {
        val loaded = _state.value as? ScreenState.DataLoaded
        // Only colleague rows have a participant note. The event carries the row's id, not the
        // position.
        val item = loaded?.data?.cellViewModels?.getOrNull(position) as? ParticipantCellModel.ColleagueCellViewModel ?: return
        _event.tryEmit(ScheduleDetailsEvent.ParticipantNoteClicked(item.id))
    }

    override fun onColleagueNameClicked(position: Int) {
        val loaded = _state.value as? ScreenState.DataLoaded
        val item = loaded?.data?.cellViewModels?.getOrNull(position) as? ParticipantCellModel.ColleagueCellViewModel ?: return
        // The event carries the tapped position and the colleague's display name.
        _event.tryEmit(ScheduleDetailsEvent.ParticipantSelected(position, item.name))
    }

    override fun onAttachmentClicked(position: Int) {
        val loaded = _state.value as? ScreenState.DataLoaded ?: return
        // Attachments exist only on activity data, so a meeting agenda ignores the tap.
        val assets = (loaded.data as? AgendaData.ActivityDataLoaded)?.assets ?: return
        val asset = assets[position]
        when {
            // A PDF goes to the PDF flow, an image type goes to the document flow, and any other
            // type is only logged.
            asset.contentType == AssetContentType.PDF -> _pdfEvent.tryEmit(asset.fileUrl)
            asset.contentType.isDocument() -> _documentEvent.tryEmit(asset.fileUrl)
            else -> Log.e("ScheduleDetails", "Unknown content type")
        }
    }

    override fun onParticipantClicked(position: Int, innerPosition: Int) {
        val loaded = _state.value as? ScreenState.DataLoaded ?: return
        val item = loaded.data.cellViewModels?.getOrNull(position) ?: return
        // This posts the same menu event as onParticipantMenuClicked, with innerPosition in the
        // count field.
        _event.tryEmit(ScheduleDetailsEvent.ParticipantMenuClicked(position, item.id, innerPosition))
    }

    override fun onParticipantMenuClicked(position: Int, menuPosition: Int) {
        val loaded = _state.value as? ScreenState.DataLoaded
        // Any participant row type qualifies here, as long as a row exists at that position.
        val item = loaded?.data?.cellViewModels?.getOrNull(position) as? ParticipantCellModel ?: return
        _event.tryEmit(ScheduleDetailsEvent.ParticipantMenuClicked(position, item.id, menuPosition))
    }

    override fun onBadgeClicked(index: Int, count: Int) {
        val loaded = _state.value as? ScreenState.DataLoaded
        // Only rows of this cell type with a role that has a copy key show a badge. The view gets
        // the row index, the role label formatted from that key, and the count it passed in.
        val item = loaded?.data?.cellViewModels?.getOrNull(index) as? ParticipantCellModel.CalvelorParticipantCellViewModel ?: return
        val copyKey = item.role?.value?.copyKey ?: return
        _badgeEvent.tryEmit(Triple(index, uiCopiesProvider.formatCopy(copyKey), count))
    }

    private suspend fun cancelActivityParticipation(
        participation: BaseParticipant,
        onSuccess: suspend () -> Unit
    ) {
        // Cancelling applies only to activity participations, so a meeting participation returns
        // with no request and no loading shown.
        if (participation !is ScheduleActivityProgramParticipation) return
        try {
            showLoading()
            // The request sets the status to cancelled by the participant and sends the
            // participation's version for the server to check.
            val request = CancelParticipationRequest(
                participation.id,
                ParticipationStatus.ParticipantCancelled,
                participation.version
            )
            meetingsApi.cancelParticipation(request)
            // The success message is shown before onSuccess runs the reload, so it appears even
            // while the reload is running.
            notifyProgress(uiCopiesProvider.formatCopy(ScheduleMessageKey.NOT_ATTENDING_ACTIVITY_SUCCESS))
            onSuccess()
        } catch (e: Exception) {
            val type = UiErrorException.fromThrowable(uiCopiesProvider, e).errorState
            // A reloadable error gets a reload button that retries the details load; any other
            // error gets an Ok button whose action does nothing.
            val actionButton = if (type.canReload()) UiCopyKey.RELOAD else UiCopyKey.Ok
            showError(ActionState.Error(type, actionButton) { if (type.canReload()) onRetryClicked() })
        }
    }

    private suspend fun markNoShow(
        participation: BaseParticipant,
        onSuccess: suspend (ScheduleProgramAgenda) -> Unit
    ) {
        // Only meeting participations can be marked, and the screen parameters are needed for the
        // requester's id.
        if (participation !is ScheduleMeetingProgramParticipation) return
        val params = screenParams ?: return
        try {
            showLoading()
            // The request sends the opposite of the current mark. A participation with
            // markedAsNoShow false asks for true, and one already marked asks to take the mark
            // back.
            val request = MarkNoShowRequest(
                participation.id,
                participation.version,
                params.eventParticipantId,
                !participation.markedAsNoShow
            )
            // The server returns the updated agenda, which is passed to onSuccess. The reload
            // callback here ignores it and fetches again.
            val agenda = meetingsApi.markNoShow(request)
            notifyProgress()
            onSuccess(agenda)
        } catch (e: Exception) {
            val type = UiErrorException.fromThrowable(uiCopiesProvider, e).errorState
            val actionButton = if (type.canReload()) UiCopyKey.RELOAD else UiCopyKey.Ok
            showError(ActionState.Error(type, actionButton) { if (type.canReload()) onRetryClicked() })
        }
    }

    private suspend fun remindColleague(data: ScheduleDetailsResponse, eventParticipantId: String, participantId: String) {
        try {
            showLoading()
            // The reminder names the requester, the colleague's participation id and the loaded
            // agenda's id. No reload follows, since the reminder leaves the participation
            // unchanged.
            val request = RemindColleagueRequest(eventParticipantId, participantId, data.participantAgenda.id)
            meetingsApi.remindColleague(request)
            notifyProgress(uiCopiesProvider.formatCopy(ScheduleMessageKey.REMINDER_SENT_SUCCESS))
        } catch (e: Exception) {
            // Reminder failures go through the generic error handling with only an Ok button.
            handleError(uiCopiesProvider, e, UiCopyKey.Ok)
        }
    }

    private suspend fun requestFollowUp(
        participation: BaseParticipant,
        onSuccess: suspend (ScheduleProgramAgenda) -> Unit
    ) {
        // Follow-ups apply only to meeting participations, so an activity participation returns
        // with no request sent.
        if (participation !is ScheduleMeetingProgramParticipation) return
        val params = screenParams ?: return
        try {
            showLoading()
            val request = FollowUpRequest(
                participation.id,
                participation.version,
                params.eventParticipantId
            )
            // As with the no-show, the returned agenda goes to onSuccess, which reloads.
            val agenda = meetingsApi.requestFollowUp(request)
            notifyProgress()
            onSuccess(agenda)
        } catch (e: Exception) {
            handleError(uiCopiesProvider, e, UiCopyKey.Ok)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun logActivityData(
        event: AnalyticsEvent,
        action: ActionType,
        agenda: ScheduleProgramAgenda,
        source: String,
        screen: String,
        properties: Map<String, Any?> = emptyMap()
    ) {
        // Runs outside the view model scope so the event is still logged after the screen closes.
        GlobalScope.launch(Dispatchers.IO) {
            // Property values are turned into strings. The fixed action, agendaId, source and
            // screen entries come last in the merge, so they replace any property with the same
            // key.
            app.analytics.AnalyticsLogger.logAction(event.getEventName(), properties.mapValues { "${it.value}" } + mapOf("action" to action.name, "agendaId" to agenda.id, "source" to source, "screen" to screen))
        }
    }

    /**
     * The single state the screen renders. Loading is the start value, and every load ends in one
     * of the other three.
     */
    sealed interface ScreenState {
        data class DataLoaded(val data: AgendaData) : ScreenState {
            /**
             * Another name for data; both return the same object.
             */
            val agendaData: AgendaData get() = data
        }
        data class Error(val type: UiErrorState) : ScreenState
        data object Loading : ScreenState
        data object NetworkEmpty : ScreenState
    }

    /**
     * The response and its note together, as the agenda builder takes them in one value.
     */
    data class ScheduleDetailStreamData(
        val response: ScheduleDetailsResponse,
        val note: NoteResponse?
    )

    /**
     * The follow-up states the screen can be told about, from who requested one to why none can be
     * requested yet.
     */
    sealed interface FollowUpStatus {
        data class RequestedByOtherTeam(val name: String) : FollowUpStatus
        data class RequestedByMyColleague(val name: String) : FollowUpStatus
        data object RequestedByMe : FollowUpStatus
        data object NotRequestedByAnyone : FollowUpStatus
        data object NotAvailable : FollowUpStatus
        /**
         * It also carries the follow-up delay in minutes beside the time left from TimedState.
         */
        data class NotYetTime(
            override val availableInMillis: Long,
            val requestFollowUpAfterXMinutes: Int
        ) : FollowUpStatus, TimedState
    }

    /**
     * The no-show states, including a timed wait before marking becomes possible.
     */
    sealed interface NoShowMark {
        data object NotMarkedByMe : NoShowMark
        data object MarkedByMe : NoShowMark
        data object NotAvailable : NoShowMark
        /**
         * Only the wait time is carried here.
         */
        data class NotYetTime(override val availableInMillis: Long) : NoShowMark, TimedState
    }
}

/** The version the server checks a participation change against. */
private val BaseParticipant.version: Int
    get() = when (this) {
        is ScheduleActivityProgramParticipation -> uiVersion
        is ScheduleMeetingProgramParticipation.ColleagueProgramParticipation -> uiVersion
        is ScheduleMeetingProgramParticipation.MainIndividualParticipation -> uiVersion
        is ScheduleMeetingProgramParticipation.MainOrganisationParticipation -> uiVersion
        else -> 0
    }

/** Attachments open in the image viewer; a PDF opens on its own. */
private val MultiFileItem.FileCellViewModel.contentType get() = assetContentType
/**
 * Only image types count as documents, so a non-PDF, non-image attachment reaches the logging
 * branch.
 */
private fun AssetContentType.isDocument() = isImage()

/** Network failures and pages the server asks to refresh can be reloaded. */
private fun UiErrorState.canReload() =
    this is UiErrorState.NoNetworkErrorState || this is UiErrorState.NetworkErrorState || !isDismissible()

/** The note kept for the program agenda [agendaId]. */
private suspend fun FavouriteAndNoteRepo.getNote(agendaId: String) = getNoteByEntityId(agendaId, AgendaSource.PROGRAM_AGENDA)
