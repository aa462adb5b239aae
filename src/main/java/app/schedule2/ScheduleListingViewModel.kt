/*
 * Drives a participant's schedule list as a signal-driven view model. UI events (clicks, long
 * clicks, retry, refresh, filter, notifications) become Signal values emitted on signalChannel.
 * start launches loadSchedule, which runs SetupDataStreamContinuation with this view model and the
 * participant, and mapToStreamData hands the signal flow to MapToStreamDataCoroutine inside a
 * FilterCollector. Results are published through uiState, which starts as Loading. The filter and
 * details sheets get their callbacks through the shared SelectionCallbacks and ScheduleCallbacks
 * holders, which are set before each sheet opens and reset to null in onCleared.
 */
package app.schedule2

import androidx.lifecycle.viewModelScope
import viewer.ViewerMode
import staticdata.UiCopiesFormatter
import activityselection.RouteRelays
import app.followup.ActorParticipantParcel
import app.followup.FilterSheetFactory
import app.followup.ScheduleSheet
import app.followup.MeetingSlot
import app.followup.ScheduleCallbacks
import app.followup.ScheduleDetailsFragmentFactory
import app.followup.ScheduleDetailsParcel
import app.schedule2.ScheduleListingViewModel.Signal
import app.schedule2.ScheduleListingViewModel.State
import app.schedule2.ScheduleListingViewModel.ScrollSignal
import zj.ScheduleRepo
import agenda.sort.ScheduleListPluginUiOption
import agenda.sort.AgendaSorter
import agenda.sort.ScheduleFilterOption
import agenda.sort.FilterType
import agenda.sort.FilterOptionFactory
import agenda.sort.FilterOptionPlugin
import app.ui.ScopedViewModel
import app.ui.LocaleDateFormatter
import app.ui.state.UiErrorState
import app.plugins.selection.SelectionCallbacks
import app.plugins.selection.PluginSelectionSection
import app.plugins.selection.PluginSelectionItem
import app.plugins.selection.PluginTypeParcelable
import app.plugins.PluginsHelper
import app.plugins.PluginsApplyStrategy
import filter.SearchableRecordSource
import participation.ProgramConfiguration
import app.session2.SessionManager
import app.navigation.AppActions
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import com.norrovan.plugins.PluginSelection.FilterSelection
import agenda.sort.SortMode
import countdown.UpcomingTimeSpan
import filter.FilterCollector
import kotlinx.coroutines.flow.Flow
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * getUiState and getEffects hand out read-only views of uiState and updatesChannel, so only this
 * class and its helpers can write to them.
 */
class ScheduleListingViewModel(
    internal val scheduleRepo        : ScheduleRepo,
    internal val appDataStore        : SessionManager,
    internal val timeFormatter       : LocaleDateFormatter,
    internal val cellViewModelBuilders: Map<AgendaBuilderType, @JvmSuppressWildcards Provider<AgendaItemBuilder>>,
    internal val uiCopiesProvider    : UiCopiesFormatter,
    internal val effectDispatcher    : RouteRelays,
    internal val mainNavigationRouteHandler    : AppActions,
    internal val participant         : ActorParticipantParcel,
    internal val pluginSectionBuilders: Map<FilterType, @JvmSuppressWildcards Provider<FilterOptionFactory>>,
) : ScopedViewModel(), ScheduleListingView {

    /**
     * ListLoaded and Empty both carry the search icon, filter icon and filter count, so the
     * toolbar keeps the same controls whether or not any agenda is left after filtering.
     */
    sealed interface State {
        data class ListLoaded(
            val cellViewModels: List<ScheduleCellViewModel>,
            val scrollPosition: Int,
            val showSearchIcon: Boolean,
            val showFilterIcon: Boolean,
            val filterCount: Int,
        ) : State
        data class Error(val error: UiErrorState) : State
        data object Loading : State
        data class Empty(val showSearchIcon: Boolean, val showFilterIcon: Boolean, val filterCount: Int) : State
    }
    /**
     * Each signal maps to a ScrollSignal through toScrollSignal, which returns None by default.
     * Only AgendaUpdated, Start and ReloadAndScrollToNextOrLiveMeeting override it.
     */
    sealed interface Signal {
        data class CardClicked(val position: Int) : Signal
        data class AttendeeClickedByOrgAdmin(val position: Int) : Signal
        data class AgendaUpdated(val agenda: ScheduleProgramAgenda) : Signal {
            /**
             * After an edit, the list scrolls to the id of the updated agenda.
             */
            override fun toScrollSignal(): ScrollSignal = ScrollSignal.ScrollToAgenda(agenda.id)
        }
        data class AgendaRemoved(val agendaId: String) : Signal
        data class NoShowUpdated(val newAgenda: ScheduleProgramAgenda) : Signal
        data object FilterClicked : Signal
        data object Start : Signal {
            override fun toScrollSignal(): ScrollSignal = ScrollSignal.ScrollToNextOrLiveMeeting
        }
        data object PullToRefresh : Signal
        data object ReloadAndScrollToNextOrLiveMeeting : Signal {
            override fun toScrollSignal(): ScrollSignal = ScrollSignal.ScrollToNextOrLiveMeeting
        }
        data object ReCreateCellViewModels : Signal
        fun toScrollSignal() : ScrollSignal = ScrollSignal.None
    }
    sealed interface ScrollSignal {
        data class ScrollToAgenda(val agendaId: String) : ScrollSignal
        data object ScrollToNextOrLiveMeeting : ScrollSignal
        data object None : ScrollSignal
    }

    /**
     * The parcel passed to create becomes participant, which start loads.
     */
    interface Factory {
        fun create(parcel: ActorParticipantParcel): ScheduleListingViewModel
    }

    internal val uiState         : MutableStateFlow<State> = MutableStateFlow(State.Loading)
    /**
     * With one extra slot and DROP_OLDEST, emit never suspends; if the collector falls behind,
     * older pending values are dropped and the newest is kept.
     */
    internal val updatesChannel  : MutableSharedFlow<Boolean> = MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Signals share this policy, so a burst of taps can lose all but the latest pending signal. A
     * SharedFlow with no replay drops emissions made while nothing is collecting, so signals only
     * take effect once the stream set up by loadSchedule is subscribed.
     */
    internal val signalChannel   : MutableSharedFlow<Signal> = MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    internal val searchQuery     : MutableStateFlow<String?> = MutableStateFlow("")
    /**
     * displayPluginStates searches pluginsByKey of this helper for the filter plugin that belongs
     * to each sheet section. The time sorter is registered here from the start.
     */
    internal val agendaStream    : PluginsHelper<ScheduleProgramAgenda> = PluginsHelper(
        FilterOptionPlugin(AgendaSorter(SortMode.TIME)), PluginsApplyStrategy.ALWAYS_AFTER
    )

    /**
     * A snapshot of the loaded schedule that passes through the search and filter stages; each
     * stage returns a copy holding its narrowed agendas.
     */
    data class StreamData(
        val participantAgendas: Sequence<ScheduleProgramAgenda>,
        val programDetailsMap: Map<String, ProgramConfiguration>,
        val overlappingAgendasMap: Map<String, Set<String>>,
        val originalSignal: Signal,
        val networkEmpty: Boolean,
        val showFilterIcon: Boolean,
        val scrollToTop: Boolean,
    ) : SearchableRecordSource<StreamData, ScheduleProgramAgenda> {

        override fun toScrollSignal(): Sequence<ScheduleProgramAgenda> = participantAgendas

        // scrollToTop is OR-ed, so once any stage asks for it, it stays set. For example, false,
        // then a search passing true, then a filter passing false gives true.
        override fun applySearch(agendas: Sequence<ScheduleProgramAgenda>, scrollToTop: Boolean): StreamData =
            copy(participantAgendas = agendas, scrollToTop = this.scrollToTop || scrollToTop)

        override fun applyFilter(agendas: Sequence<ScheduleProgramAgenda>, scrollToTop: Boolean): StreamData =
            copy(participantAgendas = agendas, scrollToTop = this.scrollToTop || scrollToTop)

    }

    override fun getUiState(): StateFlow<State> = uiState.asStateFlow()

    override fun getEffects(): SharedFlow<Boolean> = updatesChannel.asSharedFlow()

    /**
     * Each call launches a new coroutine on Main, so calling start twice runs a second loading
     * pipeline.
     */
    override fun start() {
        viewModelScope.launch(Dispatchers.Main) { loadSchedule(participant) }
    }

    /**
     * Only the position goes into the signal; item is not used.
     */
    override fun onItemClicked(eventPos: Int, item: ActorParticipantParcel) {
        viewModelScope.launch(Dispatchers.Main) { signalChannel.emit(Signal.CardClicked(eventPos)) }
    }

    override fun onRetryClicked() {
        viewModelScope.launch(Dispatchers.Main) {

            // Showing Loading before emitting Start replaces the error screen at once, and Start
            // also asks the list to scroll to the next or live meeting.
            uiState.value = State.Loading

            signalChannel.emit(Signal.Start)

        }
    }

    /**
     * The signal is emitted here whatever the viewer mode is.
     */
    override fun onItemLongClicked(eventPos: Int, item: ActorParticipantParcel) {
        viewModelScope.launch(Dispatchers.Main) {signalChannel.emit(Signal.AttendeeClickedByOrgAdmin(eventPos)) }
    }

    override fun refresh() {
        viewModelScope.launch(Dispatchers.Main) {signalChannel.emit(Signal.PullToRefresh) }
    }

    override fun filterClicked() {
        viewModelScope.launch(Dispatchers.Main) { signalChannel.emit(Signal.FilterClicked) }
    }

    /**
     * Drops [agendaId] from the overlap map, also from the overlap sets of the agendas it overlapped,
     * removing those entries that end up empty.
     */
    internal fun removeOverlaps(map: Map<String, Set<String>>, agendaId: String): Map<String, Set<String>> {
        // An id with no overlap entry returns the same map instance, unchanged.
        val overlapping = map[agendaId] ?: return map
        val result = map.toMutableMap()
        // Example: for {A:{B,C}, B:{A}, C:{A,D}, D:{C}}, removing A empties B's set, so B is
        // dropped, and C becomes {D}; the result is {C:{D}, D:{C}}.
        for (otherId in overlapping) {
            // Ids listed as overlaps but missing as keys are skipped.
            val others = map[otherId]?.toMutableSet()
            if (others != null) {
                others.remove(agendaId)
                if (others.isEmpty()) {
                    result.remove(otherId)
                    continue
                }
                result[otherId] = others.toSet()
            }
        }
        result.remove(agendaId)
        return result.toMap()
    }

    override fun displayPluginStates(meta: Map<PluginSelectionSection, List<ScheduleListPluginUiOption>>) {
        val sections = mutableMapOf<PluginSelectionSection, List<PluginSelectionItem>>();
        meta.forEach { section ->
            val activeSection = agendaStream.pluginsByKey.keys.firstOrNull {
                val filterOption = (it as? ScheduleFilterOption) ?: return@firstOrNull false
                filterOption.metaType == section.key.identifier
            } as? ScheduleFilterOption

            val filterItems = mutableListOf<PluginSelectionItem>();
            section.value.forEach { item ->
                val enabled = activeSection?.containsId(item.identifier) ?: false
                filterItems.add(PluginSelectionItem(isSelected = enabled, name = item.name, identifier = item.identifier))
            }
            sections.put(section.key, filterItems)

        }
        // The mapper is installed before the sheet opens so that selection changes made in the
        // sheet come back to this view model; onCleared resets it.
        SelectionCallbacks.onItemsChanged = PluginChangeMapper(this)
        val selectionSheet = PluginTypeParcelable(FilterSelection(sections))
        effectDispatcher.slideUpRouteRelay.accept(ScheduleSheet(FilterSheetFactory(selectionSheet)))
    }

    internal fun openScheduleDetails(
        position: Int,
        parcel: ActorParticipantParcel,
        program: ProgramConfiguration?,
        agenda: ScheduleProgramAgenda?,
    ) {
        val state = uiState.value
        // Clicks that arrive while the state is Loading, Error or Empty are ignored.
        if (state is State.ListLoaded) {
            // getOrNull yields null for an out-of-range position; that, or a non-agenda cell at
            // that position, makes the click do nothing.
            val cell = state.cellViewModels.getOrNull(position) as? ListingItem ?: return
            // All three details callbacks are set on the shared holder before the sheet opens, and
            // each one wraps this view model.
            ScheduleCallbacks.onAgendaSelected = AgendaUpdatedLauncher(this)
            ScheduleCallbacks.onNameSelected = AgendaRemovedLauncher(this)
            ScheduleCallbacks.onAgendaAction = NoShowUpdatedLauncher(this)
            // slot stays null when no agenda is given, so participant parcels then carry no time
            // slot.
            val slot = agenda?.let { MeetingSlot(it.title, timeFormatter.formatTimeBound(it.timeBound, false)) }
            // The when covers every ViewerMode branch; only the trade-program org admin parcel
            // carries the callbacks, while participant parcels carry the participant id and actor
            // type instead.
            val details = when (parcel.viewerMode) {
                ViewerMode.ORG_ADMIN_IN_TRADE_PROGRAM -> ScheduleDetailsParcel.OrgAdminScheduleDetailsParcel(
                    parcel.eventParticipantId, cell.id, cell.title, ScheduleCallbacks, program?.name, parcel.actorId, parcel.viewerMode
                )
                ViewerMode.PARTICIPANT, ViewerMode.ORG_ADMIN_IN_CONNECTIONS_PROGRAM -> ScheduleDetailsParcel.ParticipantScheduleDetailsParcel(
                    parcel.eventParticipantId, cell.id, cell.title, ScheduleCallbacks, program?.name, slot
                )
            }
            // Details open on the main route, while the filter sheet uses the slide-up route.
            effectDispatcher.mainRouteRelay.accept(ScheduleSheet(ScheduleDetailsFragmentFactory(details)))
        }
    }

    override fun onNewNotification(meta: Map<*, *>) {

        // Any notification triggers a reload, whatever its meta holds.
        viewModelScope.launch(Dispatchers.Main) { signalChannel.emit(Signal.ReloadAndScrollToNextOrLiveMeeting) }

    }

    override fun showError(message: String?) {
        searchQuery.value = message
    }

    override fun onCleared() {
        // Resetting the shared holders means they no longer reference this view model once it is
        // cleared.
        SelectionCallbacks.onItemsChanged = null
        ScheduleCallbacks.onNameSelected = null
        ScheduleCallbacks.onAgendaAction = null
        ScheduleCallbacks.onAgendaSelected = null
        super.onCleared()
    }

    /**
     * The continuation is built and invoked at once, and runs inside the coroutine launched by
     * start.
     */
    private suspend fun loadSchedule(parcel: ActorParticipantParcel) = SetupDataStreamContinuation(this, parcel)()

    /** The loaded schedule for each signal (MapToStreamDataCoroutine), as the filter flow runs it. */
    internal fun mapToStreamData(signals: Flow<Signal>, parcel: ActorParticipantParcel): suspend FilterCollector<ScheduleProgramAgenda, StreamData>.() -> Unit =
        { MapToStreamDataCoroutine(signals, this@ScheduleListingViewModel, parcel).invoke(this) }

    /**
     * Passes its arguments straight on, so overlappingAgenda becomes the agenda used to build the
     * meeting slot.
     */
    internal fun emitAgendaCell(position: Int, params: ActorParticipantParcel, programConfig: ProgramConfiguration?, overlappingAgenda: ScheduleProgramAgenda?) =
        openScheduleDetails(position, params, programConfig, overlappingAgenda)

    /** Rebuilds the cells when the next meeting starts, so its countdown turns into a live mark. */
    internal suspend fun onUpcomingMeeting(upcoming: UpcomingTimeSpan?) = EmitLocalCoroutine(upcoming, this)(viewModelScope)
}
