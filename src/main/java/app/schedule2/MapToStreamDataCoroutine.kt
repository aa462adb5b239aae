/*
 * Turns a flow of screen signals into StreamData emissions for a filter collector, holding the
 * last agenda listing and its filter sections between signals. invoke collects the source through
 * StreamCollector, which dispatches each signal. Start and PullToRefresh fetch a listing via
 * processResponse, which rebuilds filter plugins and sections before emitState emits. Update and
 * removal signals patch the held listing and re-emit it, and click signals read it together with
 * the view model's UI state. Patch signals that arrive before any listing is held emit nothing. An
 * exception while handling a signal becomes an error UI state rather than ending collection.
 */
package app.schedule2

import agenda.sort.ScheduleFilterOption
import agenda.sort.ScheduleListPluginUiOption
import app.followup.ActorParticipantParcel
import app.navigation.DisplayProfileMode
import app.navigation.ModeParcel
import app.navigation.openModeSelection
import app.plugins.selection.PluginSelectionSection
import app.ui.state.UiErrorException
import app.plugins.PluginKey
import com.norrovan.meetings.data.response.ScheduleListingResponse
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import filter.FilterCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import viewer.ViewerAction

/**
 * Collects schedule listing signals and emits the resulting stream data to the collector.
 */
class MapToStreamDataCoroutine(
    private val source: Flow<ScheduleListingViewModel.Signal>,
    private val viewModel: ScheduleListingViewModel,
    private val params: ActorParticipantParcel
) {

    /** Latest agenda response held for in-place patch events. */
    private var response: ScheduleListingResponse? = null

    /** Filter sections built from the last non-empty response. */
    private var participantMap: Map<PluginSelectionSection, List<ScheduleListPluginUiOption>> = emptyMap()

    /**
     * Suspends until the source flow completes. Signals are handled one at a time, each finishing
     * before the next is collected.
     */
    internal suspend fun invoke(
        collector: FilterCollector<ScheduleProgramAgenda, ScheduleListingViewModel.StreamData>
    ) {
        source
            .collect(
                StreamCollector(collector = collector)
            )
    }


    /**
     * Fetches the listing for params.actorId. When it has agendas, this rebuilds the filter
     * sections and re-registers one plugin per section builder, keeping prior selections that
     * still appear in the new data; then it emits. A listing with null or empty agendas leaves
     * participantMap and the plugins as they were, so the filter icon reflects the last listing
     * that had agendas.
     */
    private suspend fun processResponse(
        collector: FilterCollector<ScheduleProgramAgenda, ScheduleListingViewModel.StreamData>,
        event: ScheduleListingViewModel.Signal
    ) {
        // Admin viewers get their listing from a separate repository call, and both calls use the
        // same actor id.
        val response = if(params.viewerMode.isAdmin()) {
            viewModel.scheduleRepo.getScheduleListingResponseForAdmin(params.actorId)
        } else {
            viewModel.scheduleRepo.getScheduleListingResponse(params.actorId)
        }
        val participantAgendas = response.participantAgendas
        if (!participantAgendas.isNullOrEmpty()) {
            // Build one section per plugin factory and recreate each plugin with its current selection.
            val sections = LinkedHashMap<PluginSelectionSection, List<ScheduleListPluginUiOption>>()
            // Each factory adds exactly one plugin even when its section has no options, so the
            // list holds one plugin per section builder.
            val livePlugins = buildList {
                viewModel.pluginSectionBuilders.values.forEach { fac ->
                    val factory = fac.get()
                    // Filter + sort the response into the option list of this section.
                    val filteredSorted = factory.filterAndSort(participantAgendas, viewModel.timeFormatter)
                    // A section is identified by the factory's meta type, and its name is the copy
                    // looked up by the factory's UI type.
                    val section = PluginSelectionSection(
                        identifier = factory.metaType,
                        name = viewModel.uiCopiesProvider[factory.uiType]
                    )
                    // Sections with no options are left out of the map, so FilterClicked never
                    // publishes them and the filter icon check in emitState never counts them.
                    if (filteredSorted.isNotEmpty()) sections[section] = filteredSorted

                    // The active plugin sharing this factory's meta type, if any.
                    val livePlugin = viewModel.agendaStream.pluginsByKey.keys
                        .filterIsInstance<ScheduleFilterOption>()
                        .firstOrNull { it.metaType == factory.metaType }
                    // Keep only the options the active plugin still has selected.
                    val selectedValues = filteredSorted
                        .filter { option -> livePlugin != null && livePlugin.containsId(option.identifier) }
                        .map { it.identifier }
                    // Worked case: if the active plugin for this meta type holds ids {a, c} and
                    // the new options are a and b, the plugin is recreated with {a}. The id c is
                    // dropped because it no longer appears, and with no active plugin the set is
                    // empty.
                    add(
                        factory.create(selectedValues.toSet()) as PluginKey
                    )
                }
            }
            // The rebuilt plugins are registered with the agenda stream before the sections are
            // stored and the state is emitted.
            viewModel.agendaStream.addPlugins(livePlugins, true)
            // LinkedHashMap keeps the iteration order of the section builders, and that order
            // decides which entry emitState reads as first.
            participantMap = sections
        }
        emitState(
            collector = collector,
            response = response,
            event = event
        )
    }

    /**
     * Stores the given response, then emits one StreamData built from it. A null response or null
     * agenda list yields empty collections with networkEmpty true, and scrollToTop is always false
     * here.
     */
    private suspend fun emitState(
        collector: FilterCollector<ScheduleProgramAgenda, ScheduleListingViewModel.StreamData>,
        response: ScheduleListingResponse?,
        event: ScheduleListingViewModel.Signal
    ) {
        // Hold the latest response so later events can patch it in place.
        this.response = response
        // Filter icon examples: no sections gives false, and one section with one option gives
        // false. One section with two options, or two sections with one option each, gives true.
        collector.emit(
            value = ScheduleListingViewModel.StreamData(
                participantAgendas = response?.participantAgendas?.asSequence() ?: emptySequence(),
                programDetailsMap = response?.programDetailsMap ?: emptyMap(),
                overlappingAgendasMap = response?.agendaIdVsOverlappingAgendaIds ?: emptyMap(),
                originalSignal = event,
                networkEmpty = response?.participantAgendas?.isEmpty() ?: true,
                /* Hide the filter icon when there are no sections, or only one section
                 * holding a single option. */
                showFilterIcon = !(participantMap.isEmpty() || (participantMap.size == 1 && participantMap.entries.first().value.size == 1)),
                scrollToTop = false
            )
        )
    }

    /**
     * Declared inner so the handlers can read and write the enclosing response and participantMap.
     */
    private inner class StreamCollector(
        private val collector: FilterCollector<ScheduleProgramAgenda, ScheduleListingViewModel.StreamData>
    ) : FlowCollector<ScheduleListingViewModel.Signal> {
        override suspend fun emit(value: ScheduleListingViewModel.Signal) = handleEvent(value)

        /**
         * Every branch runs inside one try, so a failure in any of them, including the repository
         * calls, is caught below.
         */
        private suspend fun handleEvent(event: ScheduleListingViewModel.Signal) {
            try {
                when (event) {
                    // Load the listing and emit it.
                    is ScheduleListingViewModel.Signal.Start -> {
                        processResponse(collector = collector, event = event)
                    }

                    // Patch only the updated agenda in place.
                    is ScheduleListingViewModel.Signal.NoShowUpdated -> {
                        // Swaps in the agenda whose id matches and keeps the overlap map
                        // unchanged. If no id matches, the same agendas are emitted again.
                        response?.let { current ->
                            val updated = current.participantAgendas?.map { agenda ->
                                if (agenda.id == event.newAgenda.id) event.newAgenda else agenda
                            }
                            emitState(collector, current.copy(participantAgendas = updated), event)
                        }
                    }

                    // Drop the deleted agenda + its overlap entry in place.
                    is ScheduleListingViewModel.Signal.AgendaRemoved -> {
                        // Drops the agenda with the given id and passes the overlap map and that
                        // id to removeOverlaps. The result becomes the new held response.
                        response?.let { current ->
                            val updated = current.participantAgendas?.filterNot { it.id == event.agendaId }
                            val updatedResponse = current.copy(
                                participantAgendas = updated,
                                agendaIdVsOverlappingAgendaIds = viewModel.removeOverlaps(
                                    current.agendaIdVsOverlappingAgendaIds, event.agendaId
                                )
                            )
                            emitState(collector, updatedResponse, event)
                        }
                    }

                    // Publish the stored filter sections.
                    is ScheduleListingViewModel.Signal.FilterClicked -> {
                        // Publishes the sections stored by the last processResponse whose listing
                        // had agendas; nothing is fetched.
                        viewModel.displayPluginStates(participantMap)
                    }

                    is ScheduleListingViewModel.Signal.CardClicked -> {
                        // Returns without emitting if the list is not loaded, the position is out
                        // of range, or the row is not a ListingItem.
                        val uiModel = viewModel.uiState.value as? ScheduleListingViewModel.State.ListLoaded ?: return
                        val listingItem = uiModel.cellViewModels
                            .getOrNull(event.position) as? ListingItem ?: return

                        // The program config is looked up by the item's title, while overlaps are
                        // keyed by the item's id.
                        val programConfig = response?.programDetailsMap?.get(listingItem.title)
                        // Only the first overlapping id is used. overlappingAgenda stays null when
                        // the item has no overlap entry or no held agenda has that id.
                        val overlappingId = response?.agendaIdVsOverlappingAgendaIds
                            ?.get(listingItem.id)?.firstOrNull()
                        val overlappingAgenda = response?.participantAgendas
                            ?.firstOrNull { it.id == overlappingId }

                        viewModel.emitAgendaCell(
                            position = event.position,
                            params = params,
                            programConfig = programConfig,
                            overlappingAgenda = overlappingAgenda,
                        )
                    }

                    is ScheduleListingViewModel.Signal.AgendaUpdated -> {
                        // Patch the edited agenda in place and drop its overlap entry.
                        response?.let { current ->
                            val updated = current.participantAgendas?.map { agenda ->
                                if (agenda.id == event.agenda.id) event.agenda else agenda
                            }
                            // Works like removal, but replaces the edited agenda instead of
                            // dropping it; its overlap entry still goes through removeOverlaps.
                            val updatedResponse = current.copy(
                                participantAgendas = updated,
                                agendaIdVsOverlappingAgendaIds = viewModel.removeOverlaps(
                                    current.agendaIdVsOverlappingAgendaIds, event.agenda.id
                                )
                            )
                            emitState(collector, updatedResponse, event)
                        }
                    }
                    is ScheduleListingViewModel.Signal.ReCreateCellViewModels, is ScheduleListingViewModel.Signal.ReloadAndScrollToNextOrLiveMeeting -> {
                        // Re-emit the held response.
                        response?.let {
                            // Both signals re-emit the held response unchanged, with the signal
                            // passed along as originalSignal.
                            emitState(collector, it, event)
                        }
                    }

                    is ScheduleListingViewModel.Signal.PullToRefresh -> {
                        // finally emits true on updatesChannel whether the refresh succeeds or
                        // throws. A thrown error reaches the outer catch only after that emit.
                        try {
                            processResponse(collector, event)
                        } finally {
                            viewModel.updatesChannel.emit(true)
                        }
                    }

                    is ScheduleListingViewModel.Signal.AttendeeClickedByOrgAdmin -> {
                        val uiModel = viewModel.uiState.value as? ScheduleListingViewModel.State.ListLoaded ?: return
                        // Returns silently unless the list is loaded and the row at the position
                        // is an org-admin cell.
                        val cell = uiModel.cellViewModels.getOrNull(event.position) as? ScheduleCellViewModel.ScheduleOrgAdminCellViewModel ?: return

                        // The viewer action decides whether the tap opens a profile or the agenda cell.
                        when (params.viewerMode.action) {

                            // Opens the profile of the cell's attendee in attendee mode, with the
                            // viewer's event participant id passed along.
                            ViewerAction.DISPLAY_PROFILE -> viewModel.mainNavigationRouteHandler.openModeSelection(
                                ModeParcel(
                                    displayProfileOwnerId = cell.norleVikId,
                                    displayName = null,
                                    viewerEventParticipantId = params.eventParticipantId,
                                    mode = DisplayProfileMode.ATTENDEE
                                )
                            )

                            ViewerAction.SCHEDULE_DETAIL -> {
                                // The program config here is keyed by the cell's programId, and no
                                // overlapping agenda is passed.
                                val programConfig = response?.programDetailsMap?.get(cell.programId)
                                viewModel.emitAgendaCell(
                                    position = event.position,
                                    params = params,
                                    programConfig = programConfig,
                                    overlappingAgenda = null,
                                )
                            }

                            else -> Unit
                        }
                    }
                }
            } catch (ex: Exception) {
                // Maps the exception through the copies provider and replaces the UI state with
                // Error. emit then returns normally, so the next signal is still collected.
                val uiError = UiErrorException.UiErrorMapper.fromThrowable(viewModel.uiCopiesProvider, ex)
                viewModel.uiState.value = ScheduleListingViewModel.State.Error(error = uiError.errorState)
            }
        }
    }
}
