package dashboard

import beyondordinary.events.mobile.possible.R
import com.norrovan.dashboard.data.DashboardEventResponse
import com.norrovan.dashboard.data.DashboardProgramResponse
import com.norrovan.dashboard.data.TimelineData
import com.norrovan.dashboard.data.TimelineStatusAction
import java.util.LinkedList
import app.ui.listeners.LocalizedValue
import dashboard.TimelineItemFactory
import app.event.model.LayoutType
import app.event.model.ParticipantType
import app.event.model.ProgramStatus
import app.event.model.ProgramType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import dashboard.DashboardViewModel.DashboardTab
import dashboard.DashboardViewModel.ListState
import dashboard.DashboardViewModel.ScreenState
import dashboard.DashboardViewModel.TabCellViewModel
import staticdata.UiCopyKey
import dashboard2.CommonFeedbackActionViewModel
import dashboard2.DashboardActionCellViewModel.GridActionCellViewModel
import dashboard2.DashboardActionDataType
import dashboard2.DashboardCellViewModel.ProgramCardCellViewModel
import dashboard2.EventActionCategory
import dashboard2.EventActionType
import dashboard2.TimelineActionCellViewModel
import dashboard2.TimelineActionType
import dashboard2.TimelineStatus

/**
 * Builds the dashboard screen state by combining the mapped event data with the selected tab, and
 * writes each result into the view model's UI state.
 */
internal class OnlineDataFlowSetup(
    private val eventFlow: Flow<DashboardEventResponse>,
    private val viewModel: DashboardViewModel
) {

    /**
     * Suspends until the event flow completes or the caller's coroutine is cancelled.
     */
    suspend operator fun invoke() {

        val networkFlow = OnlineModeMappedFlow(
            eventFlow,
            viewModel
        )

        // selected tab, starting with the default tab
        val selectedTabFlow = c5.f_2.K(
            viewModel.actionEvents.asSharedFlow()
                .onStart { emit(DashboardTab.defaultTab) }
        )

        // One mapper is shared by every combined emission, so it must stay stateless.
        val stateMapper = OnlineModeStateMapper(viewModel)

        // combine waits until both flows have emitted once; the onStart default tab ensures a
        // screen appears as soon as the first event data arrives.
        val tabFlow = c5.f_2.U(
            combine(networkFlow, selectedTabFlow) { map, selectedKey ->
                stateMapper(map, selectedKey)
            },
            ev.t0_2.b
        )

        tabFlow.collect(DashboardStateCollector(viewModel))
    }

    /**
     * Orders programs by start date ascending; compareValues sorts null start dates first.
     */
    private class ProgramStartComparator : Comparator<DashboardProgramResponse> {

        override fun compare(o1: DashboardProgramResponse, o2: DashboardProgramResponse): Int {
            return compareValues(o1.startDate, o2.startDate)
        }
    }

    private class OnlineModeStateMapper(
        private val viewModel: DashboardViewModel
    ) {

        /**
         * With no tabs the screen shows the no-program copy; with exactly one tab its list is
         * shown with no tab bar, and the selected key is ignored.
         */
        operator fun invoke(map: Map<DashboardTab, ListState>, selectedKey: DashboardTab): ScreenState {

            when {
                map.isEmpty() -> return ScreenState.Empty(
                    viewModel.uiCopiesProvider.formatCopy(UiCopyKey.NO_PROGRAM_AVAILABLE)
                )

                map.size == 1 -> return ScreenState.Loaded(
                    map.entries.first().value,
                    emptyList()
                )
            }

            // Fails if the selected tab is absent from the map, for example when that tab
            // disappeared in newer data.
            val listState = requireNotNull(map[selectedKey])
            // Tab cells follow the map's key order, which is insertion order: My Actions before
            // Explore.
            val tabCells = map.keys.map {
                TabCellViewModel(
                    it,
                    viewModel.uiCopiesProvider.formatCopy(it.title),
                    it == selectedKey
                )
            }
            return ScreenState.Loaded(
                listState,
                tabCells,
            )
        }
    }

    private class DashboardStateCollector(
        private val viewModel: DashboardViewModel
    ) : FlowCollector<ScreenState> {

        override suspend fun emit(value: ScreenState) {
            viewModel.uiState.value = value
        }
    }

    /**
     * Cold flow: each collection starts a new collection of the source and maps every event
     * response into a fresh tab map.
     */
    private class OnlineModeMappedFlow(
        private val source: Flow<DashboardEventResponse>,
        private val viewModel: DashboardViewModel
    ) : Flow<Map<DashboardTab, ListState>> {

        override suspend fun collect(collector: FlowCollector<Map<DashboardTab, ListState>>) {
            source.collect(
                OnlineModeMapCollector(
                    downstream = collector,
                    viewModel = viewModel
                )
            )
        }

        private class OnlineModeMapCollector(
            private val downstream: FlowCollector<Map<DashboardTab, ListState>>,
            private val viewModel: DashboardViewModel
        ) : FlowCollector<DashboardEventResponse> {

            /**
             * Rebuilds every tab from scratch for each response, so no state carries over between
             * emissions.
             */
            override suspend fun emit(value: DashboardEventResponse) {

                val map = mutableMapOf<DashboardTab, ListState>()

                val programCellViewModels = mutableListOf<ProgramCardCellViewModel>()
                val exploreCellViewModels = mutableListOf<GridActionCellViewModel>()

                // Programs of UNKNOWN type are dropped before sorting and never produce a card.
                val programs = value.programs
                    .filter { it.programData.type != ProgramType.UNKNOWN }
                    .sortedWith(ProgramStartComparator())
                val uiCopiesProvider = viewModel.uiCopiesProvider

                programs.forEach { programResponse ->

                    val programActions = mutableListOf<GridActionCellViewModel>()
                    val timelineActions = mutableListOf<TimelineActionCellViewModel>()
                    // associateBy keeps only the last action for each type, so duplicate action
                    // types collapse into one.
                    val actions = programResponse.programActions?.associateBy { it.type.value as DashboardActionDataType }
                    programActions.addAll(
                        actions?.values
                            ?.filter {
                                val type = it.type.value
                                // OTHER is excluded before the cast, and only types whose
                                // isShown() returns true become grid cells.
                                type != DashboardActionDataType.OTHER && (type as DashboardActionDataType).isShown()
                            }
                            ?.sortedBy { it.displayOrder }
                            ?.map {
                                GridActionCellViewModel(
                                    id = it.entityId,
                                    index = (it.type.value as DashboardActionDataType).iconRes(),
                                    role = R.color.grey_640,
                                    type = it.type,
                                    titleImageRes = 16,
                                    titleSubRes = 13,
                                    titleRes = 0,
                                    descriptionRes = 0,
                                    metadata = null,
                                    entityId = it.entityId,
                                )
                            }
                            ?: emptyList()
                    )

                    // Looked up after deduplication, so at most one insufficient-meeting-rep
                    // action feeds the extra timeline.
                    val insufficientMeetingReps = actions?.get(DashboardActionDataType.INSUFFICIENT_MEETING_REP)

                    // adding extra timeline for insufficient meeting reps
                    var timelines = programResponse.timelineActions
                    // The synthetic timeline is inserted at position 0 with index -1, so it comes
                    // before the server timelines.
                    if (insufficientMeetingReps != null) {
                        val onGoing = TimelineStatus.ON_GOING
                        val statusTitle = viewModel.actionStore.formatStatus("stateStatus", onGoing.name)
                        val timelineList = LinkedList(timelines ?: emptyList())
                        timelineList.add(
                            0,
                            TimelineData(
                                index = -1,
                                sectionCells = listOf(
                                    insufficientMeetingReps.run {
                                        TimelineStatusAction(
                                            type = LocalizedValue(
                                                TimelineActionType.INSUFFICIENT_MEETING_REP,
                                                this.type.key,
                                                this.type.label
                                            ),
                                            index = -1,
                                            role = ParticipantType.MEETING_ORGANIZATION_ADMIN_PARTICIPANT,
                                            cellProperties = emptyMap(),
                                            metadata = requireNotNull(this.metadata),
                                            activityAction = null,
                                            id = this.entityId,
                                            null,
                                            status = LocalizedValue(onGoing, statusTitle, statusTitle)
                                        )
                                    }
                                )
                            )
                        )
                        // Copied into an immutable list so the builder never sees the LinkedList.
                        timelines = timelineList.toList()
                    }

                    val programData = programResponse.programData
                    val config = programData.config
                    timelineActions.addAll(
                        DashboardTimelineBuilder.buildItems(
                            mapper = viewModel.statusMapper,
                            timelines = timelines ?: emptyList(),
                            uiCopiesProvider = uiCopiesProvider,
                            dateRangeFormatter = viewModel.formatter,
                            timeBound = TimelineItemFactory.formatTimeBound(programData.type, config.layout).second
                        )
                    )

                    // Same call as the one used for timeBound above; first gives the card index
                    // and second gives its role.
                    val styles = TimelineItemFactory.formatTimeBound(programData.type, config.layout)
                    // Virtual programs show a localized label in place of the logical code.
                    val location = if (config.layout == LayoutType.VIRTUAL) {
                        uiCopiesProvider.formatCopy(UiCopyKey.VIRTUAL)
                    } else {
                        config.logicalCode
                    }

                    // add program
                    programCellViewModels.add(
                        ProgramCardCellViewModel(
                            id = config.id,
                            index = styles.first,
                            role = styles.second,
                            status = config.status,
                            logicalCode = location,
                            displayOrder = config.timeBound?.let { viewModel.formatter.format(it) },
                            actions = programActions.toList(),
                            timelineActions = timelineActions.toList(),
                            shouldHighlight = programResponse.status == ProgramStatus.COMPLETED,
                            primaryHeaderImage = programResponse.primaryHeaderImage?.url
                        )
                    )
                }

                // add explore
                val eventActions = value.actions
                exploreCellViewModels.addAll(
                    eventActions
                        ?.filter { (it.type.value as EventActionType).category() == EventActionCategory.EXPLORE }
                        // map actions are only kept when they carry a map url
                        ?.filter { action ->
                            when (action.type.value as EventActionType) {
                                // A MAP action is kept only when its properties contain a
                                // mapUrlString key; null properties drop it.
                                EventActionType.MAP -> action.properties?.keys?.contains("mapUrlString") == true
                                else -> true
                            }
                        }
                        ?.sortedBy { it.displayOrder }
                        ?.map { action ->
                            GridActionCellViewModel(
                                id = action.type,
                                index = (action.type.value as EventActionType).iconRes(),
                                role = (action.type.value as EventActionType).titleRes(),
                                type = action.type,
                                titleImageRes = 42,
                                titleSubRes = 15,
                                titleRes = 4,
                                descriptionRes = 10,
                                metadata = action.properties,
                                entityId = action.entityId,
                            )
                        }
                        ?: emptyList()
                )

                // get feedback if available
                val feedbackVM = eventActions?.firstOrNull { it.type.value == EventActionType.FEEDBACK }?.let {
                    // Only the first FEEDBACK action is used, and the same view model is shared by
                    // every tab.
                    CommonFeedbackActionViewModel(it.type, it.activityAction)
                }

                // add tab
                if (value.programs.isNotEmpty()) {
                    // Checks the unfiltered programs, so the tab still appears when every program
                    // was UNKNOWN, and shows the check-back message.
                    map[DashboardTab.MyActionsTab] = ListState.ProgramState(
                        viewModels = programCellViewModels,
                        emptyStateMessage = when {
                            exploreCellViewModels.isNotEmpty() -> uiCopiesProvider.formatCopy(
                                UiCopyKey.PLEASE_CHECK_BACK_LATER_AND_EXPLORE_AVAILABLE,
                                *emptyArray()
                            )

                            else -> uiCopiesProvider.formatCopy(
                                UiCopyKey.PLEASE_CHECK_BACK_LATER,
                                *emptyArray()
                            )
                        },
                        feedbackViewModel = feedbackVM
                    )
                }

                if (exploreCellViewModels.isNotEmpty()) {
                    map[DashboardTab.ExploreTab] = ListState.ExploreState(
                        viewModels = exploreCellViewModels,
                        feedbackViewModel = feedbackVM
                    )
                }
                // Feedback alone still yields a My Actions tab, so the screen is not reported as
                // empty.
                if (map.isEmpty() && feedbackVM != null) {
                    map[DashboardTab.MyActionsTab] = ListState.EmptyFeedbackState(feedbackVM)
                }
                // A read-only copy is emitted so later changes to the working map cannot reach
                // downstream.
                downstream.emit(map.toMap())
            }

        }
    }

}
