/*
 * Turns each StreamData emission into a listing State. Agendas are grouped under date headers, and
 * each one is built into a cell by a builder chosen from the viewer mode and the agenda type. A
 * scroll position and the nearest upcoming meeting are worked out along the way. States go out
 * through the producer channel, and a new job reporting the upcoming meeting replaces the one from
 * the previous emission, so only the latest state's upcoming meeting is reported.
 */
package app.schedule2

import app.followup.ActorParticipantParcel
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import countdown.UpcomingTimeSpan
import agenda.sort.ScheduleFilterOption
import com.norrovan.meeting.classes.DefaultMainOrganizationParticipation
import viewer.ViewerMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import agenda.AgendaType
import schedule.TimeSpan
import java.time.LocalDateTime

internal class ToViewStateContinuation(
    private val stateFlow: Flow<ScheduleListingViewModel.StreamData>,
    private val viewModel: ScheduleListingViewModel,
    private val binding: ActorParticipantParcel
) {

    // Job launched for the nearest upcoming meeting of the last emitted state
    private var upcomingJob: Job? = null

    suspend operator fun invoke(scope: ProducerScope<ScheduleListingViewModel.State>) {
        stateFlow.collect(ToViewStateCollector(scope))
    }

    inner class ToViewStateCollector(
        private val scope: ProducerScope<ScheduleListingViewModel.State>
    ) : FlowCollector<ScheduleListingViewModel.StreamData> {

        override suspend fun emit(value: ScheduleListingViewModel.StreamData) {
            // The previous emission's upcoming job is stopped before building, so it does not keep
            // running while the new list is prepared.
            upcomingJob?.cancel()
            val cellViewModels = ArrayList<ScheduleCellViewModel>()
            // -1 means no position has been chosen yet; scrollToTop pins the position to 0, and
            // the per-agenda checks below are then skipped. Positions count header cells too.
            var scrollPosition = if (value.scrollToTop) 0 else -1
            // groupBy keeps first-seen order, so the headers follow the order of
            // participantAgendas; the agendas are not sorted here.
            val agendasByDate = value.participantAgendas.groupBy { it.timeBound.timeFrom.toLocalDate() }
            var firstOngoingStart: LocalDateTime? = null
            var upcoming: UpcomingTimeSpan? = null
            agendasByDate.entries.forEachIndexed { _, entry ->
                val headerId = entry.key.hashCode().toString()
                val dateUtils = viewModel.timeFormatter
                cellViewModels.add(
                    ScheduleCellViewModel.ScheduleListDateHeaderCellViewModel(headerId, dateUtils.formatDate(entry.key))
                )
                entry.value.forEachIndexed { _, agenda ->
                    val programDetailsMap = value.programDetailsMap
                    // Both lookups throw if the agenda's programId has no entry, which stops the
                    // whole flow.
                    val programConfiguration = programDetailsMap[agenda.programId]
                        ?: throw IllegalStateException("program configiration found for programId ${agenda.programId}")
                    val agendaOptionFilter = programDetailsMap[agenda.programId]?.participationLocationType
                        ?: throw IllegalStateException("program not found for programId ${agenda.programId}")
                    val builders = viewModel.cellViewModelBuilders
                    // Listing modes in declaration order: org admin, individual, then per agenda type
                    val builder: AgendaItemBuilder? = when (binding.listingMode) {
                        ViewerMode.ORG_ADMIN_IN_TRADE_PROGRAM -> {
                            if (agenda.type != AgendaType.MEETING) {
                                throw IllegalStateException("Org admin mode is only available for meeting agenda types")
                            }
                            builders[AgendaBuilderType.ORG_ADMIN]?.get()
                        }
                        ViewerMode.ORG_ADMIN_IN_CONNECTIONS_PROGRAM -> {
                            if (agenda.type != AgendaType.MEETING) {
                                throw IllegalStateException("Org admin mode is only available for meeting agenda types")
                            }
                            builders[AgendaBuilderType.MEETING_INDIVIDUAL]?.get()
                        }
                        ViewerMode.PARTICIPANT -> when (agenda.type) {
                            // The cast requires every MEETING agenda to be a
                            // ScheduleMeetingProgramAgenda.
                            AgendaType.MEETING -> when ((agenda as ScheduleProgramAgenda.ScheduleMeetingProgramAgenda).meetingParticipations.otherMainParticipation) {
                                is DefaultMainOrganizationParticipation -> builders[AgendaBuilderType.MEETING_ORGANIZATION]
                                else -> builders[AgendaBuilderType.MEETING_INDIVIDUAL]
                            }?.get()
                            AgendaType.CALVELOR -> builders[AgendaBuilderType.CALVELOR]?.get()
                            AgendaType.ACTIVITY -> builders[AgendaBuilderType.ACTIVITY]?.get()
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A missing map entry, or a provider that returns null, ends here with an
                    // error.
                    if (builder == null) {
                        throw IllegalStateException("No builder found for agendaType ${agenda.type}")
                    }
                    // isLive is true for every agenda until one turns out to be Ongoing, and after
                    // that only for agendas sharing its start time. For example, with ongoing
                    // cells at 10:00, 10:00 and 11:00, the first two get true and the 11:00 cell
                    // gets false.
                    val cellViewModel = builder.build(
                        agenda,
                        firstOngoingStart == null || firstOngoingStart == agenda.timeBound.timeFrom,
                        viewModel.timeFormatter,
                        viewModel.appDataStore,
                        viewModel.uiCopiesProvider,
                        programConfiguration,
                        agendaOptionFilter,
                        value.overlappingAgendasMap,
                        binding
                    )
                    // Cells that are not ListingItem have no time span, so they never set the live
                    // start, the scroll target or the upcoming meeting.
                    val timeSpan = (cellViewModel as? ListingItem)?.schedule
                    cellViewModels.add(cellViewModel)
                    if (firstOngoingStart == null && timeSpan is TimeSpan.Ongoing) {
                        firstOngoingStart = agenda.timeBound.timeFrom
                    }
                    if (scrollPosition == -1) {
                        val signal = value.originalSignal
                        when (signal.toScrollSignal()) {
                            is ScheduleListingViewModel.ScrollSignal.ScrollToAgenda -> {
                                if (agenda.id == (signal.toScrollSignal() as ScheduleListingViewModel.ScrollSignal.ScrollToAgenda).agendaId) {
                                    // size - 1 is the index of the cell just added; for example, a
                                    // header plus two agendas puts the second agenda at index 2.
                                    scrollPosition = cellViewModels.size - 1
                                }
                            }
                            ScheduleListingViewModel.ScrollSignal.ScrollToNextOrLiveMeeting -> {
                                // The first upcoming cell met becomes the target, because once
                                // scrollPosition leaves -1 the outer check skips this block.
                                if (timeSpan is UpcomingTimeSpan && cellViewModels.isNotEmpty()) {
                                    scrollPosition = cellViewModels.size - 1
                                }
                            }
                            ScheduleListingViewModel.ScrollSignal.None -> Unit
                        }
                    }
                    // Keep the upcoming meeting that comes first
                    val currentUpcoming = upcoming
                    // Only modes with tracksUpcoming record the span. Of spans starting in 30 and
                    // 10 minutes, the 10-minute one wins, and a tie keeps the earlier cell.
                    if (timeSpan is UpcomingTimeSpan && binding.listingMode.tracksUpcoming &&
                        (currentUpcoming == null || timeSpan.startsIn < currentUpcoming.startsIn)
                    ) {
                        upcoming = timeSpan
                    }
                }
            }
            // filterCount sums size() over the active plugin keys that are ScheduleFilterOption
            // instances; other plugin types add nothing.
            var filterCount = 0
            for (plugin in viewModel.agendaStream.pluginsByKey.keys.filterIsInstance(ScheduleFilterOption::class.java)) {
                filterCount += plugin.size()
            }
            val state = if (cellViewModels.isEmpty()) {
                // An empty list shows search only when the network result was not empty and the
                // mode allows search.
                ScheduleListingViewModel.State.Empty(
                    !value.networkEmpty && binding.listingMode.showsSearch,
                    value.showFilterIcon,
                    filterCount
                )
            } else {
                // toList gives the state its own list, apart from the working list.
                ScheduleListingViewModel.State.ListLoaded(
                    cellViewModels.toList(),
                    scrollPosition,
                    binding.listingMode.showsSearch,
                    value.showFilterIcon,
                    filterCount
                )
            }
            emitLocal(state, upcoming)
        }

        private suspend fun emitLocal(state: ScheduleListingViewModel.State, upcoming: UpcomingTimeSpan?) {
            // send suspends until the channel accepts the state, and only then is the upcoming job
            // replaced; onUpcomingMeeting receives null when no upcoming meeting was tracked.
            scope.channel.send(state)
            upcomingJob?.cancel()
            upcomingJob = scope.launch { viewModel.onUpcomingMeeting(upcoming) }
        }
    }
}
