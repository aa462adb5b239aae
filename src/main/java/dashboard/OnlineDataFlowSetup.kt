/*
 * Turns each dashboard event response into per-tab list states and publishes a screen state on the
 * view model. invoke builds one pipeline: source responses are mapped to a tab-to-ListState map,
 * combined with the selected tab (starting from DashboardTab.initialTab), reduced to a ScreenState
 * on the IO dispatcher, and written to viewModel.screenState. After both inputs have emitted once,
 * a new response or a tab change recomputes the state from the latest of both. Programs become
 * cards holding grid and timeline actions, and event-level explore actions become a second tab.
 * The first feedback action is attached to whichever tab states get built.
 */
package dashboard

import beyondordinary.events.mobile.possible.R
import com.norrovan.dashboard.data.DashboardEventResponse
import com.norrovan.dashboard.data.DashboardProgramResponse
import com.norrovan.dashboard.data.TimelineData
import com.norrovan.dashboard.data.TimelineStatusAction
import java.util.LinkedList
import app.ui.listeners.AgendaTypeAdapter
import app.event.model.ParticipantType
import app.event.model.ProgramStatus
import app.event.model.ProgramType
import app.event.model.LayoutType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import dashboard.DashboardViewModel.DashboardTab
import dashboard.DashboardViewModel.ListState
import dashboard.DashboardViewModel.ScreenState
import dashboard.DashboardViewModel.DashboardTabCellViewModel
import staticdata.UiCopyKey
import dashboard2.CommonFeedbackActionViewModel
import dashboard2.DashboardActionCellViewModel.DashboardGridActionCellViewModel
import dashboard2.DashboardActionDataType
import dashboard2.DashboardCellViewModel.ProgramCardCellViewModel
import dashboard2.EventActionCategory
import dashboard2.EventActionType
import dashboard2.TimelineActionCellViewModel

import dashboard2.StateStatus
import dashboard2.TimelineAction

/**
 * Holds only the source flow and the view model, so every invoke builds a fresh pipeline over
 * them.
 */
internal class OnlineDataFlowSetup(
    private val eventFlow: Flow<DashboardEventResponse>,
    private val viewModel: DashboardViewModel
) {

    /**
     * The selected-tab input is a shared flow, which never completes, so this call returns only
     * through cancellation or an exception.
     */
    suspend operator fun invoke() {

        // Cold wrapper: nothing is mapped until combine collects it, and each response yields one
        // complete tab map.
        val networkFlow = OnlineModeMappedFlow(
            eventFlow,
            viewModel
        )

        // selected tab, starting with the default tab
        val selectedTabFlow = viewModel.actionEvents.asSharedFlow()
                .onStart { emit(DashboardTab.initialTab) }

        // Stateless, so one instance serves every combined emission.
        val stateMapper = OnlineModeStateMapper(viewModel)

        // combine emits nothing until both flows have emitted once, then reruns the mapper with
        // the latest pair when either emits. flowOn moves the mapping and upstream collection onto
        // IO.
        val tabFlow = combine(networkFlow, selectedTabFlow) { map, selectedKey ->
                stateMapper(map, selectedKey)
            }.flowOn(Dispatchers.IO)

        // The collector runs in the caller's context, not on IO, so the screen state is written
        // from there.
        tabFlow.collect(DashboardStateCollector(viewModel))
    }

    /**
     * Sorts programs by start time. A program with no time has a null key, which compareValues
     * places before any value, so such programs come first. sortedWith is stable, so ties keep
     * response order.
     */
    private class ProgramStartComparator : Comparator<DashboardProgramResponse> {

        override fun compare(o1: DashboardProgramResponse, o2: DashboardProgramResponse): Int {
            return compareValues(o1.programData.config.time?.timeFrom, o2.programData.config.time?.timeFrom)
        }
    }

    private class OnlineModeStateMapper(
        private val viewModel: DashboardViewModel
    ) {

        /**
         * Decides between the empty screen, a single list without tabs, and a tabbed list.
         */
        operator fun invoke(map: Map<DashboardTab, ListState>, selectedKey: DashboardTab): ScreenState {

            when {
                // No tab at all, including a response with no programs, explore actions or
                // feedback, gives the empty screen with the no-program copy.
                map.isEmpty() -> return ScreenState.Empty(
                    viewModel.uiCopiesProvider.formatCopy(UiCopyKey.NO_PROGRAM_AVAILABLE)
                )

                // With exactly one tab, its list is shown whatever tab is selected, and no tab
                // cells are built.
                map.size == 1 -> return ScreenState.DataLoaded(
                    map.entries.first().value,
                    emptyList()
                )
            }

            // With two or more tabs, the selected tab must be one the latest map contains.
            // Otherwise requireNotNull throws IllegalArgumentException, which ends the collection.
            val listState = requireNotNull(map[selectedKey])
            // One cell per tab, in map order, flagged when it equals selectedKey. The map keeps
            // insertion order, so with both tabs MyActions comes before Explore.
            val tabCells = map.keys.map {
                DashboardTabCellViewModel(
                    it,
                    viewModel.uiCopiesProvider.formatCopy(it.title),
                    it == selectedKey
                )
            }
            return ScreenState.DataLoaded(
                listState,
                tabCells,
            )
        }
    }

    /**
     * Sink at the end of the pipeline.
     */
    private class DashboardStateCollector(
        private val viewModel: DashboardViewModel
    ) : FlowCollector<ScreenState> {

        /**
         * Each state replaces the current one outright; nothing is merged with the previous screen
         * state.
         */
        override suspend fun emit(value: ScreenState) {
            viewModel.screenState.value = value
        }
    }

    /**
     * Implements Flow directly: each collect starts a new collection of the source and maps the
     * responses one by one.
     */
    private class OnlineModeMappedFlow(
        private val source: Flow<DashboardEventResponse>,
        private val viewModel: DashboardViewModel
    ) : Flow<Map<DashboardTab, ListState>> {

        /**
         * Wraps the downstream collector so every response is turned into a map before it is
         * passed on.
         */
        override suspend fun collect(collector: FlowCollector<Map<DashboardTab, ListState>>) {
            source.collect(
                OnlineModeMapCollector(
                    downstream = collector,
                    viewModel = viewModel
                )
            )
        }

        /**
         * Keeps no state between responses. Each map is rebuilt from scratch, so a tab disappears
         * as soon as a response no longer yields it.
         */
        private class OnlineModeMapCollector(
            private val downstream: FlowCollector<Map<DashboardTab, ListState>>,
            private val viewModel: DashboardViewModel
        ) : FlowCollector<DashboardEventResponse> {

            /**
             * Builds program cards, explore cells and the feedback action, then decides which tabs
             * exist.
             */
            override suspend fun emit(value: DashboardEventResponse) {

                val map = mutableMapOf<DashboardTab, ListState>()

                // Both lists accumulate across all programs of this response.
                val programCellViewModels = mutableListOf<ProgramCardCellViewModel>()
                val exploreCellViewModels = mutableListOf<DashboardGridActionCellViewModel>()

                // UNKNOWN programs are dropped before sorting and get no card. The tab decision
                // below still looks at the unfiltered list.
                val programs = value.programs
                    .filter { it.programData.type != ProgramType.UNKNOWN }
                    .sortedWith(ProgramStartComparator())
                // The same provider formats the location, the timeline texts and the tab messages
                // below.
                val uiCopiesProvider = viewModel.uiCopiesProvider

                programs.forEach { programResponse ->

                    val programActions = mutableListOf<DashboardGridActionCellViewModel>()
                    // Rebuilt for every program, so actions never leak between cards.
                    val timelineActions = mutableListOf<TimelineActionCellViewModel.TimelineActionDataCellViewModel>()
                    // Indexes the actions by type value. associateBy keeps the last action for a
                    // repeated type, so there is at most one grid cell per type. A null action
                    // list makes this null, and the elvis operators fall back to empty lists.
                    val actions = programResponse.programActions?.associateBy { it.type.value }
                    programActions.addAll(
                        actions?.values
                            ?.filter {
                                // OTHER types and types whose isShown is false get no grid cell.
                                val type = it.type.value
                                type != DashboardActionDataType.OTHER && type.isShown
                            }
                            ?.sortedBy { it.displayOrder }
                            ?.map {
                                // Program-level cells use a small flat style (image 16, text 13,
                                // no corners, no elevation) with no metadata, and entityId serves
                                // as both id and entityId.
                                DashboardGridActionCellViewModel(
                                    id = it.entityId,
                                    iconId = it.type.value.icon,
                                    iconBgColorId = R.color.grey_640,
                                    actionType = it.type,
                                    imageSize = 16,
                                    textSize = 13,
                                    cornerRadius = 0,
                                    cardElevation = 0,
                                    metadata = null,
                                    entityId = it.entityId,
                                )
                            }
                            ?: emptyList()
                    )

                    // Looked up in the unfiltered map, so this action reaches the timeline whether
                    // or not its type passes the grid filter above.
                    val insufficientMeetingReps = actions?.get(DashboardActionDataType.INSUFFICIENT_MEETING_REP)

                    // adding extra timeline for insufficient meeting reps
                    var timelines = programResponse.timelineActions
                    // When present, a synthetic timeline entry is put in front of the program's
                    // own timelines.
                    if (insufficientMeetingReps != null) {
                        val onGoing = StateStatus.ON_GOING
                        // Resolved from platform constants under "stateStatus" plus the status
                        // name, then used as both key and label of the state adapter below.
                        val statusTitle = viewModel.platformConstantCopyProvider.resolveText("stateStatus", onGoing.name)
                        // A mutable copy allows the insert at index 0, and a null timelines list
                        // becomes empty here.
                        val timelineList = LinkedList(timelines ?: emptyList())
                        // Index 0 plus displayOrder -1 place the entry before any timeline with a
                        // non-negative order.
                        timelineList.add(
                            0,
                            TimelineData(
                                displayOrder = -1,
                                statusActions = listOf(
                                    insufficientMeetingReps.run {
                                        // The action's own key and label are reused under the
                                        // INSUFFICIENT_MEETING_REP timeline action. A null
                                        // metadata or activityStatus makes requireNotNull throw,
                                        // which fails the mapping of the whole response.
                                        TimelineStatusAction(
                                            type = AgendaTypeAdapter(
                                                TimelineAction.INSUFFICIENT_MEETING_REP,
                                                this.type.key,
                                                this.type.label
                                            ),
                                            displayOrder = -1,
                                            appliesTo = ParticipantType.MEETING_ORGANIZATION_ADMIN_PARTICIPANT,
                                            metadata = requireNotNull(this.metadata),
                                            activityStatus = requireNotNull(this.activityStatus),
                                            activityAction = null,
                                            entityId = this.entityId,
                                            time = null,
                                            stateStatus = AgendaTypeAdapter(onGoing, statusTitle, statusTitle)
                                        )
                                    }
                                )
                            )
                        )
                        // Back to a read-only list, which replaces the response's timelines for
                        // this program only.
                        timelines = timelineList.toList()
                    }

                    val programData = programResponse.programData
                    val config = programData.config
                    // Timeline items come from the view model's status mapper, styled with the
                    // second value of the program styles pair, which is also the card background.
                    timelineActions.addAll(
                        viewModel.statusMapper.buildItems(
                            timelines ?: emptyList(),
                            uiCopiesProvider,
                            viewModel.formatter,
                            TimelineItemFactory.programStyles(programData.type, config.participationLocationType).second
                        )
                    )

                    // The pair is computed again here: first is the card image and second the
                    // background, matching the value passed to buildItems. The card's date stays
                    // null when the program has no time, and the card counts as completed only for
                    // the COMPLETED status.
                    val styles = TimelineItemFactory.programStyles(programData.type, config.participationLocationType)
                    // Virtual programs show the localized virtual copy instead of config.location.
                    val location = if (config.participationLocationType == LayoutType.VIRTUAL) {
                        uiCopiesProvider.formatCopy(UiCopyKey.VIRTUAL)
                    } else {
                        config.location
                    }

                    // add program
                    programCellViewModels.add(
                        ProgramCardCellViewModel(
                            programId = config.id,
                            programImageId = styles.first,
                            backgroundId = styles.second,
                            programName = config.name,
                            location = location,
                            dateString = config.time?.let { viewModel.formatter.formatRange(it) },
                            programActions = programActions.toList(),
                            timelineActions = timelineActions.toList(),
                            isProgramCompleted = programResponse.status == ProgramStatus.COMPLETED,
                            programHeaderImageUrl = programResponse.primaryHeaderImage?.url
                        )
                    )
                }

                // add explore
                val eventActions = value.actions
                // Only EXPLORE-category event actions are used, sorted by displayOrder. They get a
                // raised style (image 42, text 15, radius 4, elevation 10) and keep their
                // metadata. Unlike program cells, the id here is the action type.
                exploreCellViewModels.addAll(
                    eventActions
                        ?.filter { it.type.value.category == EventActionCategory.EXPLORE }
                        // map actions are only kept when they carry a map url
                        ?.filter { action ->
                            when (action.type.value) {
                                // A null metadata map also fails the test, because null is not
                                // equal to true.
                                EventActionType.MAP -> action.metadata?.keys?.contains("mapUrlString") == true
                                else -> true
                            }
                        }
                        ?.sortedBy { it.displayOrder }
                        ?.map { action ->
                            DashboardGridActionCellViewModel(
                                id = action.type,
                                iconId = action.type.value.icon,
                                iconBgColorId = action.type.value.iconBackground,
                                actionType = action.type,
                                imageSize = 42,
                                textSize = 15,
                                cornerRadius = 4,
                                cardElevation = 10,
                                metadata = action.metadata,
                                entityId = action.entityId,
                            )
                        }
                        ?: emptyList()
                )

                // get feedback if available
                val feedbackVM = eventActions?.firstOrNull { it.type.value == EventActionType.FEEDBACK }?.let {
                    // Only the first FEEDBACK action is used, and the same instance goes into each
                    // tab state built below.
                    CommonFeedbackActionViewModel(it.type, it.activityAction)
                }

                // add tab
                if (value.programs.isNotEmpty()) {
                    // Checked against the unfiltered programs. A response whose programs are all
                    // UNKNOWN still gets this tab, with no cards and only the check-back message.
                    map[DashboardTab.MyActions] = ListState.ProgramActionLoadedState(
                        cellViewModels = programCellViewModels,
                        message = when {
                            // The message points to explore only when there are explore cells to
                            // switch to.
                            exploreCellViewModels.isNotEmpty() -> uiCopiesProvider.formatCopy(
                                UiCopyKey.PLEASE_CHECK_BACK_LATER_AND_EXPLORE_AVAILABLE,
                                *emptyArray()
                            )

                            else -> uiCopiesProvider.formatCopy(
                                UiCopyKey.PLEASE_CHECK_BACK_LATER,
                                *emptyArray()
                            )
                        },
                        commonFeedbackActionViewModel = feedbackVM
                    )
                }

                // Added after MyActions, so when both exist the tab order is MyActions, then
                // Explore.
                if (exploreCellViewModels.isNotEmpty()) {
                    map[DashboardTab.Explore] = ListState.ExploreActionLoadedState(
                        cellViewModels = exploreCellViewModels,
                        commonFeedbackActionViewModel = feedbackVM
                    )
                }
                // With no programs and no explore cells, a feedback action alone still yields a
                // MyActions tab. Otherwise the map stays empty and the mapper shows the empty
                // screen.
                if (map.isEmpty() && feedbackVM != null) {
                    map[DashboardTab.MyActions] = ListState.EmptyFeedbackActionLoaded(feedbackVM)
                }
                // Emits a read-only copy that keeps the tab insertion order.
                downstream.emit(map.toMap())
            }

        }
    }

}
