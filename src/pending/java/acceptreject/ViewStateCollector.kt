/*
 * Turns a flow of loaded accept/reject data into list view states. collect combines the input with
 * the view model's shared status-filter flow, which starts with null so the first load is built
 * without waiting for a filter choice. ViewStateBuilder takes each pair, filters the agendas,
 * groups and sorts them by program, and picks an item builder into the view model's shared
 * uiBuilder. It then returns Empty, Completed or Content, and ViewStateForwarder passes the result
 * on. The hash of the previous load is kept between emissions to tell a data change apart from a
 * filter change.
 */
package acceptreject

import acceptreject.AcceptRejectListViewModel.SortingOptions
import acceptreject.AcceptRejectListViewModel.StatusFilter
import briridex.FilterType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import app.event.model.ProgramType
import agenda.AgendaStatus as CompletionStatus
import uibuilder.DefaultAgendaDataSource
import app.agenda3.ProgramAgendaMapper
import uibuilder.RepresentativeAgendaDataSource
import util.MapUtils

internal class ViewStateCollector(
    private val inputFlow: Flow<AcceptRejectListViewModel.LoadedData>,
    private val viewModel: AcceptRejectListViewModel,
    private val state: AcceptRejectParcel
) {
    
    suspend fun collect(collector: FlowCollector<AcceptRejectListViewModel.ListViewState>) {
        // -1 marks that nothing has been built yet. Afterwards the variable holds the hash of the
        // load behind the last emitted state.
        var lastHash = -1
        val builder = ViewStateBuilder(viewModel, state)
        val forwarder = ViewStateForwarder(collector)
        // combine emits once both flows have a value, and again whenever either one emits. A
        // filter change alone therefore rebuilds the state from the same loaded data.
        val combined = combine(
            inputFlow,
            viewModel.sharedFlow.onStart { InitialEmitter(this).emitInitial() }
        ) { loaded, filter ->
            val newHash = loaded.hashCode()
            // lastHash is updated only after build, so build always compares the current load
            // against the previous one.
            builder.build(loaded, filter, lastHash, newHash).also { lastHash = newHash }
        }
        combined.collect(forwarder)
    }
    
    /**
     * Emits the initial null filter value to kick off the combine operator.
     */
    private class InitialEmitter(
        private val collector: FlowCollector<AcceptRejectListViewModel.StatusFilter?>
    ) {
        suspend fun emitInitial() {
            collector.emit(null)
        }
    }
    
    /**
     * Builds a ListViewState from LoadedData and the selected status filter.
     */
    private class ViewStateBuilder(
        private val viewModel: AcceptRejectListViewModel,
        private val state: AcceptRejectParcel
    ) {
        suspend fun build(
            loaded: AcceptRejectListViewModel.LoadedData,
            sharedFilterResult: AcceptRejectListViewModel.StatusFilter?,
            lastLoadedHash: Int,
            currentHash: Int
        ): AcceptRejectListViewModel.ListViewState {
            val response = loaded.response
            // Keeps each completion status found among the agendas once.
            val agendaByCompletionStatus = response.participantAgendas.map { it.getCompletionStatus() }.toSet()
            // A filter is offered only when SCHEDULED and CONFIRMED agendas are both present. It
            // is then the chosen filter, or the first default one; first throws if no value is
            // default. Otherwise it is null, and the items stay unfiltered.
            val showFilterOptionsSharedFlowResult: StatusFilter? =
                if (agendaByCompletionStatus.contains(CompletionStatus.SCHEDULED) &&
                    agendaByCompletionStatus.contains(CompletionStatus.CONFIRMED)
                ) {
                    sharedFilterResult ?: StatusFilter.values().first { it.isDefault() }
                } else {
                    null
                }
            
            // Falls back to the unfiltered items when there is no filter, no transformer, or the
            // transform returns null.
            val filteredAgendas = showFilterOptionsSharedFlowResult?.getTransformer()
                ?.transform(loaded.items) ?: loaded.items
            val selectedKey = state.getEntryPointProgramId()
            // sortedWith is stable, so the second sort decides the order. Groups that
            // KeyPriorityComparator ranks equal keep the order given by GroupEarliestComparator.
            val groups = filteredAgendas.groupBy { it.getProgramId() }
                .entries
                .sortedWith(GroupEarliestComparator<Any>())
                .sortedWith(KeyPriorityComparator<Any>(selectedKey))
                .associate { (key, value) -> key to value }
                .let { MapUtils.convert(it) }
            val items = groups.flatMap { (key, value) ->
                val programDetails = response.programDetailsMap[key] ?: throw IllegalStateException("No program found inside programDetailsMap for key $key")
                val programType = programDetails.getProgramType()
                val viewMode = state.getViewMode()
                // The when has no else branch, so a new ProgramType will not compile until it gets
                // a case here. uiBuilder is written once per group, so after the loop it holds the
                // builder of the last group.
                viewModel.uiBuilder = when (programType) {
                    ProgramType.SPEED_NETWORKING -> ProgramAgendaMapper
                    ProgramType.CONFERENCE -> {
                        if (viewMode == AcceptRejectMode.ASSIGN_MEETING_REPRESENTATIVE) {
                            RepresentativeAgendaDataSource
                        } else {
                            DefaultAgendaDataSource
                        }
                    }
                    ProgramType.ONE_ON_ONE_MEETING,
                    ProgramType.NORMAL,
                    ProgramType.SCREENING_ONLY,
                    ProgramType.FUNDING_SUMMIT,
                    ProgramType.ASK_ME_ANYTHING,
                    ProgramType.OPEN_NETWORKING -> DefaultAgendaDataSource
                }
                // A null result from buildItems stops the whole state with an exception.
                viewModel.uiBuilder!!.buildItems(
                    value = value.toList(),
                    programId = key,
                    programDetails = programDetails,
                    eventParticipantId = state.getEventParticipantId(),
                    currentParticipantIds = response.registeredParticipantsInEventOrganization,
                    stringProvider = viewModel.stringProvider,
                    displayNameProvider = viewModel.labelProvider
                ) ?: throw IllegalStateException("uiBuilder cannot be null")
            }
            // True for the first emission or when the loaded data has not changed
            val isScrollToTopRequired = !(lastLoadedHash != -1 && lastLoadedHash != currentHash)
            // The header is built from all participant agendas, not the filtered ones. It uses the
            // uiBuilder left by the last group, or by an earlier emission when there are no groups
            // now. If uiBuilder is still null, the header is null and sorting is Default.
            val (header, sortingOptions) = viewModel.uiBuilder?.buildHeader(response.participantAgendas.toList())
                ?: (null to SortingOptions.Default)
            
            // Only keys of type FilterType are counted; each adds its own size().
            val totalSelectedFilterCount = viewModel.filterState.selectedFilters.keys
                .filterIsInstance<FilterType>()
                .sumOf { it.size() }
            
            // Empty is checked first, so Completed means agendas exist but filtering left
            // nothing to show.
            return when {
                response.participantAgendas.isEmpty() -> AcceptRejectListViewModel.ListViewState.Empty
                items.isEmpty() -> AcceptRejectListViewModel.ListViewState.Completed(
                    header = header,
                    selectedDecorationEntryString = showFilterOptionsSharedFlowResult,
                    sorting = sortingOptions,
                    totalSelectedFilterCount = totalSelectedFilterCount
                )
                else -> AcceptRejectListViewModel.ListViewState.Content(
                    items = items,
                    loadedViaLoadMore = loaded.showAll || isScrollToTopRequired,
                    header = header,
                    selectedDecorationEntryString = showFilterOptionsSharedFlowResult,
                    sorting = sortingOptions,
                    totalSelectedFilterCount = totalSelectedFilterCount
                )
            }
        }
    }
    
    /**
     * Forwards ListViewState to the output collector.
     */
    private class ViewStateForwarder(
        private val collector: FlowCollector<AcceptRejectListViewModel.ListViewState>
    ) : FlowCollector<AcceptRejectListViewModel.ListViewState> {
        override suspend fun emit(value: AcceptRejectListViewModel.ListViewState) {
            collector.emit(value)
        }
    }
}

/** Loaded data, with the status filter, as view states. */
internal fun Flow<AcceptRejectListViewModel.LoadedData>.mapToViewState(viewModel: AcceptRejectListViewModel, parcel: AcceptRejectParcel): Flow<AcceptRejectListViewModel.ListViewState> =
    flow { ViewStateCollector(this@mapToViewState, viewModel, parcel).collect { emit(it as AcceptRejectListViewModel.ListViewState) } }
