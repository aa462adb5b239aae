/*
 * Backs a dashboard screen. It turns the parent's stream of event responses into screen state,
 * keeps the latest response, and turns taps on program cards, timeline actions, grid cells and
 * tabs into navigation calls or one-shot events. start must run first: it stores the parent,
 * resets the state to Loading and launches the coroutines that feed screenState and loadingState.
 * The tap handlers find cells by index in the current screenState, and those that need participant
 * or event ids read them from eventResponse, so before the first response they return without
 * effect. One-shot results leave through buffered shared flows exposed read-only, and onCleared
 * drops the global hook listener and the profile subscription.
 */
package dashboard

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import app.analytics.Destination
import androidx.lifecycle.viewModelScope
import dashboard2.DashboardActionCellViewModel
import dashboard2.DashboardActionDataType
import dashboard2.CommonFeedbackActionViewModel
import dashboard2.DashboardCellViewModel
import dashboard2.EventActionType
import dashboard2.TimelineAction
import com.norrovan.dashboard.data.DashboardEventResponse
import com.norrovan.dashboard.data.ProductProfile
import com.norrovan.dashboard.data.ReimbursementOptInOutRequest
import app.flow.util.DateRangeFormatter
import app.hooks.HookHolder
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.event.model.EventStatus
import app.event.model.ParticipantType
import app.navigation.AppActions
import app.navigation.DeliveryType
import app.navigation.DisplayProfileMode
import app.navigation.ModeParcel
import app.navigation.NavigationRouteTransactionOptions
import app.reimbursement.parcel.ActivityListParcel
import app.reimbursement.parcel.ActivityListingMode
import app.reimbursement.parcel.NorleVikParcel
import app.session2.SessionManager
import app.ui.state.Identifiable
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.ui.ParticipantIdType
import app.ui.ScopedViewModel
import app.ui.ScreenHost
import app.ui.listeners.AgendaTypeAdapter
import staticdata.UiCopyKey
import java.util.UUID

/**
 * The ScopedTaskRunner members are delegated to a fresh ActionStateHelper made for each instance
 * of this view model.
 */
class DashboardViewModel(
    internal val appDataStore: SessionManager,
    override val uiCopiesProvider: UiCopiesFormatter,
    internal val mainNavigationRouteHandler: AppActions,
    internal val formatter: DateRangeFormatter,
    internal val platformConstantCopyProvider: TextResolver,
) : ScopedViewModel(), ScopedTaskRunner by ActionStateHelper(), DashboardView,
    UiCopiesHolder {
    /**
     * Starts false and is exposed read-only as stateFlow.
     */
    internal val loadingState = MutableStateFlow(false)
    /**
     * Carries the tab picked in showToastRes. With no replay, a value sent while nobody collects
     * is dropped. With one extra slot and DROP_OLDEST, tryEmit never fails, and a slow collector
     * sees only the newest value.
     */
    internal val actionEvents = MutableSharedFlow<DashboardTab>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Carries the arguments for the program timeline opened by the VIEW_TIMELINE action and is
     * exposed as timelineEvents.
     */
    private val exploreEvents = MutableSharedFlow<ProgramArguments>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Gets the event's config name once for each distinct response and is exposed as eventNames.
     */
    private val scheduleEvents = MutableSharedFlow<String>(
        replay = 1, // the event's name is shown when the screen starts, which can be after it came
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Gets true for every element the parent emits, before duplicates are filtered, and is exposed
     * as errorEvents.
     */
    private val loadingEvents = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Carries the opt-in and opt-out requests built in updateCount and is exposed as
     * navigationEvents.
     */
    private val reimbursementEvents = MutableSharedFlow<ReimbursementOptInOutRequest>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Carries a MAP cell's label paired with its metadata map and is exposed as toastMessages.
     */
    private val toastEvents = MutableSharedFlow<Pair<String, Map<String, Any>>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Starts as Loading. The tap handlers read its current value to turn an index into a cell, so
     * they act on whatever list is showing at that moment.
     */
    internal val screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    internal val statusMapper: TimelineItemFactory = TimelineStatusMapper2()
    /**
     * Carries profile image URLs, or an empty string when there is none. It is fed by start and by
     * the profile subscription and read through tokenFlow.
     */
    internal val searchQuery = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * The latest distinct response from the parent, stored inside the chain built in start. It
     * stays null until the first one arrives.
     */
    private var eventResponse: DashboardEventResponse? = null
    /**
     * Set by start. refresh and hideLoading forward to it and do nothing while it is null.
     */
    private var parentViewModel: ReimbursementOptInView? = null
    /**
     * Kept so that a second call to start cancels the earlier collection before it launches a new
     * one, which leaves only one collector on the parent's events.
     */
    private var eventResponsesJob: Job? = null

    // Only changes in the profile stream reach the avatar. Errors are printed and end the
    // subscription, so the avatar keeps its last value after an error.
    private val profileUpdates = appDataStore.getUserProfile()
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .share()
            .subscribe({ searchQuery.tryEmit(it?.profileImageUrl ?: "") }, { it.printStackTrace() })

    /**
     * Safe to call again. Each call resets the state, swaps the parent and restarts the collection
     * of events. It also launches one more mirroring coroutine for the parent's loading state.
     */
    override fun start(parentViewModel: ReimbursementOptInView) {
        // Shows the registered participant's image right away, without waiting for the profile
        // stream to emit.
        searchQuery.tryEmit(appDataStore.getRegParticipant()?.profileImageUrl ?: "")
        // Resetting here makes a restart show Loading until the new chain produces a state.
        screenState.value = ScreenState.Loading
        this.parentViewModel = parentViewModel

        // The parent's loading state is mirrored into loadingState for as long as viewModelScope
        // lives.
        viewModelScope.launch(Dispatchers.Default) {
            ParentHiddenFlowCoroutine(parentViewModel, this@DashboardViewModel)()
        }

        // loadingEvents is fed before distinctUntilChanged, so even an element equal to the last
        // one signals. The later steps run only for elements that differ from the one before.
        val eventResponses = parentViewModel.events
            .onEach {
                loadingEvents.tryEmit(true)
            }.distinctUntilChanged()
            .onEach {
                scheduleEvents.tryEmit(it.eventResponse.config.name)
                // Must be stored before the deep link step below, because performFeedbackAction
                // reads its participant and event ids from this field.
                eventResponse = it.eventResponse
            }.onEach {
                // Runs the timeline action that a deep link points at.
                val deepLinkAction = it.deepLinkAction
                // The link is matched to the TimelineAction whose type is the link's class. With
                // no match, return@onEach ends only this step, so the response still passes on to
                // the map below.
                if (deepLinkAction is ScreenHost) {
                    val status = TimelineAction.entries.find {
                        it.type == deepLinkAction.javaClass
                    } ?: return@onEach
                    // The program whose participant list holds the link's id, or null if no
                    // program has it.
                    val program = it.eventResponse.programs.find {
                        it.programData.programParticipants.any { part ->
                            part.id == deepLinkAction.id
                        }
                    }
                    // The id is kept only for NorleVikId links, so the null check below also stops
                    // every other kind of link.
                    val id = if (deepLinkAction.retainedState == ParticipantIdType.NorleVikId)
                        deepLinkAction.id else null
                    when (deepLinkAction.retainedState) {
                        // With id "p1" found among program A's participants, and a type other than
                        // OTHER, this calls performFeedbackAction(action, A's config id, "p1"). A
                        // participant of type OTHER, or an id found in no program, does nothing.
                        ParticipantIdType.NorleVikId -> if (program != null && id != null) {
                            val programId = program.programData.config.id
                            val participant = program.programData.programParticipants.find { it.id == id }
                            if (participant != null && participant.type != ParticipantType.OTHER) {
                                performFeedbackAction(
                                    status,
                                    programId,
                                    id
                                )
                            }
                        }
                        // With a null program and id, only the branches of performFeedbackAction
                        // that need neither one can act. These are VIEW_ATTEND_SCHEDULE,
                        // SHARE_FEEDBACK and the ATTEND_SCHEDULED actions.
                        ParticipantIdType.EventParticipantId -> {
                            performFeedbackAction(status, null, null)
                        }
                        else -> Unit
                    }
                }
            }.map { it.eventResponse }

        // The chain above is cold. Nothing in it runs, including the deep link handling, until
        // the screen state built from it is collected.
        eventResponsesJob?.cancel()
        // Runs in viewModelScope on Dispatchers.Default, so the collection ends when the view
        // model is cleared or when start runs again.
        eventResponsesJob = viewModelScope.launch(Dispatchers.Default) {
            OnlineDataFlowSetup(eventResponses, this@DashboardViewModel)()
        }
    }

    /**
     * Forwards to the parent, and does nothing before start.
     */
    override fun refresh() {
        parentViewModel?.refresh()
    }

    /**
     * Analytics destination for this screen. getParams below adds no parameters.
     */
    override fun getDestination(): Destination = Destination.DashboardDestination

    override fun getParams(): Map<String, String> = mapOf()


    /**
     * category indexes the program-action list and p indexes that card's timeline actions. For
     * example, category 2 and p 0 run the first timeline action of the third card, with the card's
     * programId and the action's entityId. The call is ignored when the state is another kind, an
     * index is out of range, or the cell is not a program card.
     */
    override fun updateProgress(category: Int, p: Int) {
        val state = screenState.value
        if (state !is ScreenState.DataLoaded || state.type !is ListState.ProgramActionLoadedState) return
        val cell = state.type.cellViewModels.getOrNull(category) as?
                DashboardCellViewModel.ProgramCardCellViewModel ?: return
        val timelineAction = cell.timelineActions.getOrNull(p) ?: return
        performFeedbackAction(timelineAction.actionName.value, cell.programId, timelineAction.entityId)
    }

    /**
     * product indexes the card's programActions. The card's program must be in the current
     * eventResponse and the response must carry an event participant id, or the tap is ignored.
     */
    override fun updateCount(category: Int, product: Int) {
        val state = screenState.value
        if (state !is ScreenState.DataLoaded || state.type !is ListState.ProgramActionLoadedState) return
        val cellViewModel = state.type.cellViewModels.getOrNull(category) as?
                DashboardCellViewModel.ProgramCardCellViewModel ?: return
        val action = cellViewModel.programActions.getOrNull(product) ?: return
        val eventParticipant = eventResponse?.programs.orEmpty().find {
            it.programData.config.id == cellViewModel.programId
        } ?: return
        val config = eventParticipant.programData.config
        val programId = config.id
        val participantId = eventResponse?.eventParticipant?.eventParticipant?.id ?: return
        // In each branch that needs entityId, a null entityId makes error() throw
        // IllegalStateException to the caller, before anything is navigated or emitted.
        when (action.actionType.value) {
            DashboardActionDataType.VIEW_TIMELINE -> {
                // The hook is a global slot, set before the timeline is requested, so that screen
                // can send timeline actions back here with this card's program id. It holds a
                // reference to this view model until onCleared clears it or another VIEW_TIMELINE
                // tap replaces it.
                HookHolder.listener = { timelineModel, timelineAction ->
                    performFeedbackAction(timelineModel, eventParticipant.programData.config.id, timelineAction)
                }
                exploreEvents.tryEmit(
                    ProgramArguments(
                        programName = cellViewModel.programName,
                        index = cellViewModel.programImageId,
                        subtitle = cellViewModel.location,
                        eventParticipantId = participantId,
                        programId = programId,
                        participationLocationType = config.participationLocationType,
                    ),
                )
            }
            DashboardActionDataType.MY_SCHEDULE -> mainNavigationRouteHandler.selectTab(participantId)
            DashboardActionDataType.ORG_SCHEDULE -> mainNavigationRouteHandler.openUrl(
                action.entityId ?: error("Did not find entity id for ${action.actionType}"),
                participantId,
            )
            DashboardActionDataType.ORG_SCHEDULE_CONNECTIONS -> {
                mainNavigationRouteHandler.joinGroup(
                    action.entityId ?: error("Did not find entity id for ${action.actionType}"),
                    participantId,
                )
            }
            DashboardActionDataType.ACTIVITIES_SCHEDULE -> {
                mainNavigationRouteHandler.showAlert(
                    ActivityListParcel(
                        action.entityId ?: error("Did not find entity id for ${action.actionType}"),
                        programId,
                        ActivityListingMode.EXPLORE_ACTIVITIES_AND_PARTICIPANTS,
                    ),
                )
            }
            DashboardActionDataType.MY_AVAILABILITY -> {
                mainNavigationRouteHandler.openWebsite(
                    programId,
                    action.entityId ?: error("Did not find entity id for ${action.actionType}"),
                    cellViewModel.programName,
                    NavigationRouteTransactionOptions(DeliveryType.Present),
                )
            }
            DashboardActionDataType.MEETING_REP_AVAILABILITY -> {
                mainNavigationRouteHandler.updateSettings(
                    programId,
                    action.entityId ?: error("Did not find entity id for ${action.actionType}"),
                    cellViewModel.programName
                )
            }
            // The opt-in and opt-out branches differ only in the boolean they send. Both take
            // uiVersion from the participant that findNorleVikById returns for the action's
            // entityId.
            DashboardActionDataType.OPT_IN_REIMBURSEMENT -> {
                val norleVikId = action.entityId
                    ?: error("Did not find program participant id for ${action.actionType}")
                val norleVik = eventParticipant.programData
                    .findNorleVikById(norleVikId)
                reimbursementEvents.tryEmit(
                    ReimbursementOptInOutRequest(
                        norleVikId,
                        false,
                        norleVik.uiVersion,
                    ),
                )
            }
            DashboardActionDataType.OPT_OUT_REIMBURSEMENT -> {
                val norleVikId = action.entityId
                    ?: error("Did not find program participant id for ${action.actionType}")
                val norleVik = eventParticipant.programData
                    .findNorleVikById(norleVikId)
                reimbursementEvents.tryEmit(
                    ReimbursementOptInOutRequest(
                        norleVikId,
                        true,
                        norleVik.uiVersion,
                    ),
                )
            }
            // Uses the first program participant of the organization-admin type as the second id.
            // It throws IllegalArgumentException when the program has no such participant.
            DashboardActionDataType.VIEW_ORG_PROFILE -> {
                val entityId = action.entityId
                    ?: error("Did not find entity id for ${action.actionType}")
                val participantType = ParticipantType.MEETING_ORGANIZATION_ADMIN_PARTICIPANT
                val orgParticipantId = eventParticipant.programData.programParticipants
                    .find { it.type == participantType }?.id
                    ?: throw IllegalArgumentException("No norleVik found for type $participantType")
                mainNavigationRouteHandler.openModeSelection(
                    ModeParcel(
                        entityId,
                        orgParticipantId,
                        participantId,
                        DisplayProfileMode.ORG,
                        null,
                        true,
                    ),
                    NavigationRouteTransactionOptions(DeliveryType.Push),
                )
            }
            // The action's entityId is passed as both of the first two ids of the profile parcel.
            DashboardActionDataType.VIEW_MY_PROFILE -> {
                val entityId = action.entityId
                    ?: error("Did not find entity id for ${action.actionType}")
                mainNavigationRouteHandler.openModeSelection(
                    ModeParcel(
                        entityId,
                        entityId,
                        participantId,
                        DisplayProfileMode.ATTENDEE,
                        null,
                        true,
                    ),
                    NavigationRouteTransactionOptions(DeliveryType.Push),
                )
            }
            else -> Unit
        }
    }

    /**
     * Each of these getters wraps its private flow in a read-only view, so callers can collect it
     * but cannot emit into it.
     */
    override val errorEvents: SharedFlow<Boolean>
        get() = loadingEvents.asSharedFlow()

    override val toastMessages: SharedFlow<Pair<String, Map<String, Any>>>
        get() = toastEvents.asSharedFlow()

    override val timelineEvents: SharedFlow<ProgramArguments>
        get() = exploreEvents.asSharedFlow()

    override val eventNames: SharedFlow<String>
        get() = scheduleEvents.asSharedFlow()

    override fun setTabPosition() = Unit

    override fun dismissDialog() = showInProgress()

    /**
     * The program is looked up by programId and is null when programId is null or matches no
     * program. Without a participant id or an event id in eventResponse nothing runs, and each
     * branch returns quietly when an id it needs is null.
     */
    fun performFeedbackAction(
        timelineAction: TimelineAction,
        programId: String?,
        id: String?
    ) {
        val program = eventResponse?.programs.orEmpty().find { it.programData.config.id == programId }
        val participantId = eventResponse?.eventParticipant?.eventParticipant?.id ?: return
        val eventId = eventResponse?.config?.id ?: return
        when (timelineAction) {
            TimelineAction.ADD_TO_SCHEDULE_BY_ATTENDEE -> {
                if (id == null) return
                if (programId == null) return
                mainNavigationRouteHandler.setPreferences(programId, id, eventId, participantId)
            }
            TimelineAction.ASSIGN_MEETING_REP -> {
                if (id == null) return
                if (programId == null) return
                mainNavigationRouteHandler.saveNote(programId, participantId, id)
            }
            TimelineAction.VIEW_ATTEND_SCHEDULE -> {
                mainNavigationRouteHandler.selectTab(participantId)
            }
            TimelineAction.SHARE_FEEDBACK -> {
                mainNavigationRouteHandler.openSearch(
                    participantId,
                    options = NavigationRouteTransactionOptions(DeliveryType.Push),
                )
            }
            // These attendance actions open the same tab as VIEW_ATTEND_SCHEDULE and need only the
            // participant id.
            TimelineAction.ATTEND_SCHEDULED_MEETINGS,
            TimelineAction.ATTEND_SCHEDULED_MEETINGS_EVENT_PARTICIPANT,
            TimelineAction.ATTEND_SCHEDULED_ACTIVITIES -> {
                mainNavigationRouteHandler.selectTab(participantId)
            }
            TimelineAction.ACCEPT_MEETINGS,
            TimelineAction.ACCEPT_ADDITIONAL_MEETINGS -> {
                if (programId == null) return
                mainNavigationRouteHandler.openSession(programId, participantId)
            }
            TimelineAction.REQUEST_BY_PARTICIPANT,
            TimelineAction.REQUEST_AND_OPT_IN_BY_PARTICIPANT,
            TimelineAction.OPT_IN_BY_PARTICIPANT,
            TimelineAction.REQUEST_AND_OPT_IN_OF_ORGANIZATION_BY_PARTICIPANT,
            TimelineAction.REQUEST_BY_EXHIBITOR -> {
                if (programId == null) return
                if (id == null) return
                mainNavigationRouteHandler.submitRating(id, participantId, programId, eventId)
            }
            TimelineAction.VIEW_ORGANIZATION_CONFIRMED_MEETINGS -> {
                if (id == null) return
                mainNavigationRouteHandler.openUrl(id, participantId)
            }
            TimelineAction.VIEW_ORGANIZATION_CONFIRMED_MEETINGS_CONNECTIONS -> {
                if (id == null) return
                mainNavigationRouteHandler.joinGroup(id, participantId)
            }
            TimelineAction.COMPLETE_ORG_PROFILE,
            TimelineAction.COMPLETE_EXHIBITOR_PROFILE -> {
                if (program == null) return
                if (programId == null) return
                if (id == null) return
                val config = program.programData.config
                // The product range is taken from an Enabled profile, so min 1 and max 5 give (1,
                // 5). Any other profile gives (0, 0).
                mainNavigationRouteHandler.searchSlots(
                    programId,
                    id,
                    config.name,
                    (program.productProfile as? ProductProfile.Enabled)?.let {
                        it.minRequiredProduct to it.maxProducts
                    } ?: (0 to 0),
                    config.enableMeetingRepAvailability,
                )
            }
            // This action needs the program itself to be found in eventResponse, as well as both
            // ids.
            TimelineAction.COMPLETE_PROFILE -> {
                val programData = program?.programData ?: return
                val programType = programData.type
                if (programId == null) return
                if (id == null) return
                val config = programData.config
                // A program type that is neither meetings nor calvelor does nothing.
                if (programType.isMeetingsProgram) {
                    mainNavigationRouteHandler.deleteItem(programId, id, config.name)
                } else if (programType.isCalvelorProgram) {
                    mainNavigationRouteHandler.shareProfile(programId, id, config.name)
                }
            }
            TimelineAction.MARK_ACTIVITY_ATTENDANCE -> {
                if (programId == null) return
                if (id == null) return
                mainNavigationRouteHandler.showAlert(
                    ActivityListParcel(
                        id,
                        programId,
                        ActivityListingMode.MARK_ATTENDANCE,
                    ),
                )
            }
            TimelineAction.SHARE_RECEIPTS -> {
                if (id == null) return
                if (programId == null) return
                mainNavigationRouteHandler.navigateTo(
                    NorleVikParcel(
                        id,
                        programId,
                    ),
                    NavigationRouteTransactionOptions(DeliveryType.Push),
                )
            }
            TimelineAction.MANAGE_SCHEDULED_ACTIVITIES -> {
                if (programId == null) return
                if (id == null) return
                mainNavigationRouteHandler.showAlert(
                    ActivityListParcel(
                        id,
                        programId,
                        ActivityListingMode.MANAGE_SCHEDULED_ACTIVITIES,
                    ),
                )
            }
            // Needs the event, program and participant ids. The id argument is not used here.
            TimelineAction.COMPLETE_ACTIVITY_SELECTION -> {
                if (programId == null) return
                mainNavigationRouteHandler.openMap(
                    eventId,
                    programId,
                    participantId,
                    NavigationRouteTransactionOptions(DeliveryType.Push),
                )
            }
            else -> Unit
        }
    }

    /**
     * Does nothing until the first event response has been stored.
     */
    override fun onFeedbackClicked() {
        val response = eventResponse ?: return
        mainNavigationRouteHandler.openSearch(
            response.eventParticipant.eventParticipant.id,
            NavigationRouteTransactionOptions(DeliveryType.Push),
        )
    }

    /**
     * category indexes the grid cells of the explore list. The programId passed on below is the
     * event's config id, not the id of a program.
     */
    override fun showTitleRes(category: Int) {
        val state = screenState.value
        if (state !is ScreenState.DataLoaded) return
        if (state.type !is ListState.ExploreActionLoadedState) return
        val programId = eventResponse?.config?.id ?: return
        val cellViewModel = state.type.cellViewModels.getOrNull(category) ?: return
        // The cast throws ClassCastException if the cell's action type is not an event action.
        @Suppress("UNCHECKED_CAST")
        val actionType = cellViewModel.actionType as AgendaTypeAdapter<EventActionType>
        when (actionType.value) {
            EventActionType.EVENT_AGENDA ->
                mainNavigationRouteHandler.confirmTicket(programId, actionType.label)
            EventActionType.FEATURED_AGENDA_MEMBERS ->
                mainNavigationRouteHandler.openChat(programId, actionType.label)
            EventActionType.EVENT_ATTENDEES ->
                mainNavigationRouteHandler.copyText(programId, actionType.label)
            EventActionType.MAP -> {
                // When the cell has no metadata, return leaves the whole method, so nothing is
                // emitted.
                toastEvents.tryEmit(actionType.label to (cellViewModel.metadata ?: return))
            }
            EventActionType.EXHIBITOR_LISTING -> {
                val profileId = eventResponse?.eventParticipant?.eventParticipant?.id ?: return
                val location = cellViewModel.entityId ?: return
                mainNavigationRouteHandler.reportIssue(location, profileId, programId)
            }
            // An ON_GOING event goes to sendRequest. Any other status, or none, goes to
            // openProgram.
            EventActionType.CONTACT -> {
                val status = eventResponse?.status ?: return
                val type = eventResponse?.eventParticipant ?: return
                val participantId = type.eventParticipant.id
                if (status == EventStatus.ON_GOING) {
                    mainNavigationRouteHandler.sendRequest(programId, participantId)
                } else {
                    mainNavigationRouteHandler.openProgram(programId, participantId)
                }
            }
            // The flag passed is false when the global config is missing.
            EventActionType.CHAT -> {
                val participantId = eventResponse?.eventParticipant?.eventParticipant?.id ?: return
                val agendaFilters = appDataStore.getGlobalConfig()
                mainNavigationRouteHandler.setFavorite(
                    programId,
                    participantId,
                    agendaFilters?.isInviteFlowEnabled ?: false,
                )
            }
            else -> Unit
        }
    }

    override val navigationEvents: SharedFlow<ReimbursementOptInOutRequest>
        get() = reimbursementEvents.asSharedFlow()

    /**
     * actionType is used as an index into the loaded tabs, so 1 sends the second tab's
     * DashboardTab. The call is ignored unless data is loaded and the index is in range.
     */
    override fun showToastRes(actionType: Int) {
        val cellType = (screenState.value as? ScreenState.DataLoaded)
            ?.tabs?.getOrNull(actionType) ?: return
        actionEvents.tryEmit(cellType.tab)
    }

    override val uiState: StateFlow<ScreenState>
        get() = screenState.asStateFlow()

    override fun onHiddenChanged() {
        viewModelScope.launch(Dispatchers.Default) {
        }
    }

    /**
     * Repeated URLs, such as the same one from start and from the profile stream, reach collectors
     * only once.
     */
    override val tokenFlow: Flow<String>
        get() = searchQuery.asSharedFlow().distinctUntilChanged()

    /**
     * Forwards to the parent, and does nothing before start.
     */
    override fun hideLoading() {
        parentViewModel?.hideLoading()
    }

    /**
     * Clearing the global listener drops its reference to this view model. Disposing the
     * subscription stops profile updates from reaching searchQuery.
     */
    override fun onCleared() {
        HookHolder.listener = null
        profileUpdates.dispose()
        super.onCleared()
    }

    override val stateFlow: StateFlow<Boolean>
        get() = loadingState.asStateFlow()

    /**
     * Loading until the first state is built. Empty carries a message, and DataLoaded carries the
     * list and the tab row.
     */
    sealed class ScreenState {
        data object Loading : ScreenState()
        data class Empty(val message: String) : ScreenState()
        data class DataLoaded(val type: ListState, val tabs: List<DashboardTabCellViewModel>) : ScreenState()
    }

    /**
     * The tap handlers accept only their own kind of list. updateProgress and updateCount need
     * ProgramActionLoadedState, and showTitleRes needs ExploreActionLoadedState.
     */
    sealed interface ListState {
        val commonFeedbackActionViewModel: CommonFeedbackActionViewModel?

        data class ProgramActionLoadedState(
            val cellViewModels: List<DashboardCellViewModel>,
            val message: String,
            override val commonFeedbackActionViewModel: CommonFeedbackActionViewModel?,
        ) : ListState

        data class EmptyFeedbackActionLoaded(
            override val commonFeedbackActionViewModel: CommonFeedbackActionViewModel?,
        ) : ListState

        data class ExploreActionLoadedState(
            val cellViewModels: List<DashboardActionCellViewModel.DashboardGridActionCellViewModel>,
            override val commonFeedbackActionViewModel: CommonFeedbackActionViewModel?,
        ) : ListState
    }

    /**
     * Each tab's id is a random UUID made once, when its object is first used, so it stays the
     * same during one process but changes between runs.
     */
    sealed interface DashboardTab {
        val title: UiCopyKey

        data object MyActions : DashboardTab {
            val id = UUID.randomUUID().toString()
            override val title = UiCopyKey.MY_ACTIONS
        }

        data object Explore : DashboardTab {
            val id = UUID.randomUUID().toString()
            override val title = UiCopyKey.EXPLORE
        }

        companion object {
            /**
             * The dashboard opens on the actions tab.
             */
            val initialTab = MyActions
        }
    }

    /**
     * One entry in the tab row. The selected flag tells which tab is current.
     */
    data class DashboardTabCellViewModel(
        val tab: DashboardTab,
        val title: String,
        val selected: Boolean,
    ) : Identifiable {
        /**
         * The title serves as the item id, so two tabs with the same title would share an id in
         * any list keyed on it.
         */
        override fun getItemId(): Any? = title
    }
}
