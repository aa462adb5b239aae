/*
 * Loads time-slot availability for the exhibitor in the parcel, keeps only future slots grouped by
 * day, and turns the user's day and slot picks into a screen state with a booking button. start()
 * runs getDataStream under Molecule and copies each result into uiState, which the UI reads
 * through dataStream. Inside that composable, two remembered states are shared by three effects:
 * one loads the data, one rebuilds the ScreenState whenever the StreamData changes, and one
 * handles the clicks that the View callbacks push into actions. Delete requests go out on
 * selectionEvents, and finished deletes or bookings go out on navigationEvents. uiState stays
 * Loading until start() has been called.
 */
package addtoschedule

import actionstate.ScopedTaskRunner
import actionstate.ActionStateHelper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.cash.molecule.RecompositionMode
import com.norrovan.addtoschedule.data.TimeSlotOccupancyItem
import app.flow.util.DateRangeFormatter
import app.ui.ScopedViewModel
import app.cash.molecule.moleculeFlow
import kotlinx.coroutines.flow.flowOn
import composehelpers.LaunchedEffectForIO
import launch.ScopeHolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation.ExhibitorParcel
import app.exhibitor.AddToScheduleParcelable
import app.exhibitor.AddToScheduleState
import app.addtoschedule.ui.AddToScheduleLabel
import app.addtoschedule.ui.AddToScheduleTimeSlotCellViewModel
import app.addtoschedule.ui.AddToScheduleTimeSlotDisplayable
import app.addtoschedule.ui.AddToScheduleResult
import app.addtoschedule.ui.AddToScheduleRepo
import app.event.model.AgendaSource
import app.navigation.TimeSlotParcel
import com.norrovan.bravano.data.AddToScheduleCreateRequest
import com.norrovan.bravano.data.AddToScheduleUpdateRequest
import app.addtoschedule.ui.TimeSlotAvailabilityType
import app.addtoschedule.ui.LocalDateListCellViewModel
import app.addtoschedule.ui.ScheduleRepository
import app.addtoschedule.ui.TimeSlotSelection
import app.addtoschedule.ui.toTimeSlotDisplayable
import app.session2.SessionManager
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.ui.state.UiErrorException.UiErrorMapper
import app.ui.state.UiErrorState
import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.DataViewState
import viewstate.LoadingViewState

/**
 * Gets the parcel through assisted injection, so instances are made via ViewModelFactory and not
 * by a plain constructor call.
 */
class AddToScheduleViewModel @AssistedInject constructor(
    @Assisted internal val input: ExhibitorParcel,
    val repository: ScheduleRepository,
    internal val dateFormatter: DateRangeFormatter,
    val mainContext: CoroutineContext,
    override val uiCopiesProvider: UiCopiesFormatter,
    val backgroundContext: CoroutineContext,
    internal val appDataStore: SessionManager
) : ScopedViewModel(), ScopeHolder, ScopedTaskRunner by ActionStateHelper(), AddToScheduleView, UiCopiesHolder {
    /**
     * Molecule's ContextClock recomposes on the MonotonicFrameClock found in the coroutine
     * context, so the context that start() applies with flowOn(scope2) must provide one.
     */
    private val clock = RecompositionMode.ContextClock


    /**
     * Every click arrives as one of these and is handled serially in onUserAction. In
     * TimeSlotClicked the position is an index into the on-screen time-slot cells, and in
     * DayClicked it is an index into the day keys.
     */
    sealed interface UserAction {
        data object DeleteClicked : UserAction
        data object DeleteConfirmed : UserAction
        data object RetryClicked : UserAction
        data object CreateOrUpdateClicked : UserAction
        data object Start : UserAction
        data class TimeSlotClicked(val position: Int) : UserAction
        data class DayClicked(val position: Int) : UserAction
    }


    /**
     * The ListLoadedState top bar shows the booking carried in the parcel, not the slot currently
     * picked on the UI.
     */
    sealed interface ScreenState {
        object Loading : ScreenState, LoadingViewState
        data class ErrorState(override val type: UiErrorState) : ScreenState,
            ErrorViewState

        data class EmptyState(override val message: String) :
            ScreenState, EmptyViewState

        data class ListLoadedState(
            val timeSlotsListState: ViewState, val topBarState: AddToScheduleResult
        ) : ScreenState, DataViewState
    }

    /**
     * The subtype depends only on whether a slot is picked on the UI: Disabled when none is
     * picked, Visible when one is. isUpdate turns the label into RESCHEDULE when the parcel
     * already holds a booked slot.
     */
    sealed interface ButtonState {

        val items: AddToScheduleLabel
        val isEnabled: Boolean

        data class Disabled(val isUpdate: Boolean) : ButtonState {

            override val items: AddToScheduleLabel
                get() = if (isUpdate) AddToScheduleLabel.RESCHEDULE
                else AddToScheduleLabel.ADD_TO_MY_SCHEDULE

            override val isEnabled: Boolean
                get() = true
        }

        data class Visible(val isUpdate: Boolean) : ButtonState {
            override val items: AddToScheduleLabel
                get() = if (isUpdate) AddToScheduleLabel.RESCHEDULE
                else AddToScheduleLabel.ADD_TO_MY_SCHEDULE
            override val isEnabled: Boolean
                get() = false
        }
    }

    sealed interface ViewState {

        /**
         * scrollToTimeSlotIndex is null when no scroll was requested or when the picked slot is
         * not in the list.
         */
        data class VisibleState(
            val timeSlotsCells: List<AddToScheduleTimeSlotCellViewModel>,
            val dayCellViewModels: List<LocalDateListCellViewModel>,
            val selectedDayIndex: Int,
            val doneButtonState: ButtonState,
            val availabilitiesToShowInLegends: List<TimeSlotAvailabilityType>,
            val timeSlotSelectionState: TimeSlotSelection,
            val scrollToTimeSlotIndex: Int?
        ) : ViewState

        data object HiddenState : ViewState
    }

    interface ViewModelFactory {
        fun create(input: ExhibitorParcel): AddToScheduleViewModel
    }

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit always succeeds, so clicks arriving
     * faster than the collector runs can drop older ones. Because there is no replay, actions
     * emitted before the composition starts collecting are lost.
     */
    private val actions = MutableSharedFlow<UserAction>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Carries only DeleteClicked, so the UI can ask for confirmation before it calls
     * onDeleteConfirmed.
     */
    private val snackbarEvents = MutableSharedFlow<UserAction>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Receives DeleteConfirmed or CreateOrUpdateClicked only after the agenda call returns. An
     * emission made while nothing is subscribed is not kept.
     */
    private val navigationEventFlow = MutableSharedFlow<UserAction>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Only start()'s collector writes to this, and getVisibleState reads it back to map slot taps
     * to cells.
     */
    val uiState = MutableStateFlow<ScreenState>(ScreenState.Loading)



    override fun start() {
        // Runs the composable screen state and mirrors every emission into uiState.
        viewModelScope.launch(Dispatchers.Default) {
            // Molecule re-runs getDataStream on each recomposition and emits its returned
            // ScreenState.
            moleculeFlow(stateSaver) {
                getDataStream()
            }.flowOn(scope2).collect { item ->
                uiState.value = item
            }
        }
    }

    /**
     * This is the selection state the rebuild effect is keyed on. scrollToSelectedOrDefaultCell is
     * true after a load or a day tap and false after a slot tap, so tapping a slot does not make
     * the list jump.
     */
    data class StreamData(
        val dayWiseTimeSlots: Map<LocalDate, List<TimeSlotOccupancyItem>>,
        val config: AddToScheduleParcelable,
        val selectedTimeSlotOnUi: AddToScheduleTimeSlotDisplayable?,
        val selectedDay: LocalDate?,
        val scrollToSelectedOrDefaultCell: Boolean
    )

    /**
     * On the first run currentUiState is null, so the day and slot come from the parcel's booked
     * slot. On a retry they keep what the user picked. Failures go only to uiStateOfScreen.
     */
    private suspend fun TimeSlotLoader(currentUiState: MutableState<StreamData?>, uiStateOfScreen: MutableState<ScreenState>) {


        try {
            val response = repository.fetchTimeSlotAvailabilityResponse(
                input.senderNorleVikId, input.recipientProgramOrganizationId
            )


            val oldSelectedSlot = input.timeSlot

            // This is null when the parcel has no booked slot or the response does not include its
            // id.
            val oldSelectedSlotDetails = response.timeSlotList.find {
                it.timeSlot.id == oldSelectedSlot?.timeSlotId
            }

            val selectedDay =
                if (currentUiState.value == null) oldSelectedSlotDetails?.timeSlot?.time?.timeFrom?.toLocalDate()
                else currentUiState.value?.selectedDay

            val selectedTimeSlot =
                if (currentUiState.value == null) oldSelectedSlotDetails?.let { item ->
                    item.toTimeSlotDisplayable(dateFormatter)
                } else currentUiState.value?.selectedTimeSlotOnUi


            // Example: with slots at 09:00 yesterday and 10:00 tomorrow, only tomorrow's is kept.
            // The ascending sort makes groupBy, which keeps the order keys are first seen in,
            // produce day keys in date order.
            val availableTimeSlots = response.timeSlotList
                .asSequence()
                .filter { it.timeSlot.time.timeFrom.isAfter(LocalDateTime.now()) }
                .sortedBy { it.timeSlot.time.timeFrom }


            val dayWiseMap =
                availableTimeSlots.groupBy { it.timeSlot.time.timeFrom.toLocalDate() }

            // If the kept day has no future slots, this falls back to the earliest day. When no
            // slots remain it is null, and the builder then returns without leaving Loading.
            val defaultSelectedDay = selectedDay?.takeIf { dayWiseMap.keys.contains(it) }
                ?: dayWiseMap.keys.firstOrNull()

            // Available means a new booking. Otherwise the parcel's slot is wrapped with its
            // formatted date and time range, which drives the RESCHEDULE label and the top bar.
            val config = if (oldSelectedSlot == null) {
                AddToScheduleState.Available
            } else {
                val bound = oldSelectedSlot.timeBound
                AddToScheduleState.AddedToSchedule(
                    oldSelectedSlot,
                    dateFormatter.formatDate(bound.timeFrom.toLocalDate()),
                    dateFormatter.formatTimeBound(bound, false),
                    null
                )
            }

            // A new StreamData changes the key of the second effect in getDataStream, so the
            // screen state is rebuilt.
            currentUiState.value = StreamData(
                dayWiseTimeSlots = dayWiseMap,
                config = config,
                selectedTimeSlotOnUi = selectedTimeSlot,
                selectedDay = defaultSelectedDay,
                scrollToSelectedOrDefaultCell = true
            )
        }catch (ex: Exception) {
            // Every exception becomes an ErrorState through UiErrorMapper, and the previous
            // StreamData is left as it was.
            ex.printStackTrace()
            val errorState = UiErrorMapper.fromThrowable(
                    uiCopiesProvider, ex
            ).errorState
            uiStateOfScreen.value = ScreenState.ErrorState(errorState)

        }

    }

    /**
     * The View callbacks below only emit actions; the work happens in onUserAction inside the
     * composition.
     */
    override fun onDeleteClicked() {
        actions.tryEmit(UserAction.DeleteClicked)
    }

    override fun onDeleteConfirmed() {
        actions.tryEmit(UserAction.DeleteConfirmed)
    }

    override val selectionEvents: SharedFlow<UserAction>
        get() = snackbarEvents.asSharedFlow()

    override fun scrollToDay(value: Int) {
        actions.tryEmit(UserAction.DayClicked(value))
    }

    override fun selectTimeSlot(value: Int) {
        actions.tryEmit(UserAction.TimeSlotClicked(value))

    }


    override val navigationEvents: SharedFlow<UserAction>
        get() = navigationEventFlow.asSharedFlow()


    /**
     * Supplies the clock that start() passes to moleculeFlow.
     */
    override val stateSaver: RecompositionMode
        get() = clock

    override val dataStream: StateFlow<ScreenState>
        get() = uiState.asStateFlow()

    override fun onCreateOrUpdateClicked() {
        actions.tryEmit(UserAction.CreateOrUpdateClicked)
    }

    override fun onRetryClicked() {
        actions.tryEmit(UserAction.RetryClicked)
    }

    /**
     * Builds a ListLoadedState from the current StreamData and returns without writing anything
     * when there is no data or no selected day.
     */
    private fun DataStreamStateBuilder(
        currentUiState: MutableState<StreamData?>,
        uiStateOfScreen: MutableState<ScreenState>
    ) {

        val newSelectedDay = currentUiState.value ?: return

        val list = newSelectedDay.dayWiseTimeSlots


        val newConfig = newSelectedDay.config

        val selectedTimeSlot = newSelectedDay.selectedTimeSlotOnUi

        val days = list.keys.toList()

        // Slots from every day are flattened into one list, so the cells cover all days. The
        // selected day only sets the day highlight and selectedDayIndex.
        val slots = list.values.flatten()


        val newSelectedDayString = newSelectedDay.selectedDay ?: return

        // Only dayText is filled in; the month, date and year texts are left empty.
        val dayCells = buildList {
            for ((index, day) in days.withIndex()) {
                add(
                    LocalDateListCellViewModel(
                        id = day,
                        dayText = dateFormatter.formatDate(day), monthText = "", dateText = "", year = "",
                        isSelected = day == newSelectedDayString
                    )
                )
            }
        }


        // A cell is marked selected when its slot id matches the slot picked on the UI.
        val slotViewModels = buildList {
            for (item in slots) {
                add(
                    AddToScheduleTimeSlotCellViewModel(
                        timeSlotDisplayable = item.toTimeSlotDisplayable(dateFormatter),
                        selected = selectedTimeSlot?.id == item.timeSlot.id
                    )
                )
            }
        }

        val timeSlotsListState = ViewState.VisibleState(
            timeSlotsCells = slotViewModels,
            dayCellViewModels = dayCells,
            selectedDayIndex = days.indexOf(newSelectedDayString),
            doneButtonState = if (selectedTimeSlot == null) ButtonState.Disabled(
                isUpdate = newConfig is AddToScheduleState.AddedToSchedule
            )
            else ButtonState.Visible(
                isUpdate = newConfig is AddToScheduleState.AddedToSchedule
            ),
            availabilitiesToShowInLegends = TimeSlotAvailabilityType.entries,
            timeSlotSelectionState = selectedTimeSlot?.let { TimeSlotSelection.Selected(true, it) } ?: TimeSlotSelection.NotSelected,
            scrollToTimeSlotIndex = if (newSelectedDay.scrollToSelectedOrDefaultCell) slots.indexOfFirst {
                // The search runs over the flattened list of all days. For example, if the picked
                // slot is the third slot overall the index is 2, and if it is not found (-1) the
                // result is null.
                it.timeSlot.id == selectedTimeSlot?.id
            }.takeIf { it != -1 } else null
        )

        // The Added top bar uses the parcel's booked slot id and its formatted texts; without a
        // booking it shows NotAdded.
        val newUiState = ScreenState.ListLoadedState(timeSlotsListState, topBarState = (newConfig as? AddToScheduleState.AddedToSchedule)?.let { AddToScheduleResult.Added(it.addToScheduleAgenda.timeSlotId, it.dateDisplayable, it.timeRangeDisplayable, null, true) } ?: AddToScheduleResult.NotAdded)

        uiStateOfScreen.value = newUiState


    }

    /**
     * The remembered states outlive recompositions for as long as Molecule keeps this composition
     * running.
     */
    @Composable
    private fun getDataStream(): ScreenState {
        val currentUiState = remember {
            mutableStateOf<StreamData?>(null)
        }


        val uiStateOfScreen = remember {
            mutableStateOf<ScreenState>(ScreenState.Loading)
        }


        // Keyed on Unit, so the initial load runs once per composition.
        LaunchedEffectForIO(key1 = Unit) {
            TimeSlotLoader(currentUiState, uiStateOfScreen)
        }




        // Restarts whenever StreamData changes by data-class equality, so assigning an equal copy
        // does not trigger a rebuild.
        LaunchedEffectForIO(key1 = currentUiState.value) {
            DataStreamStateBuilder(this@AddToScheduleViewModel, currentUiState, uiStateOfScreen)()
        }

        // The screen's clicks change the stream data or run the agenda calls.
        LaunchedEffectForIO(key1 = actions) {
            // onUserAction suspends, so actions are handled one at a time; a retry's load finishes
            // before the next click is handled.
            actions.collect { onUserAction(it, currentUiState, uiStateOfScreen) }
        }

        return uiStateOfScreen.value
    }

    /**
     * Reads the last emitted state, so slot positions match the cells the UI is showing.
     */
    private fun getVisibleState(): ViewState.VisibleState? {
        val state = uiState.value as? ScreenState.ListLoadedState
        return state?.timeSlotsListState as? ViewState.VisibleState
    }

    override val scope2: CoroutineContext get() = uiContext

    /**
     * A day or slot tap changes the stream data; delete asks first (selectionEvents), then
     * [CallbackInvoker] removes the agenda; create or reschedule books the slot picked on the UI.
     * Both tell the opener through the parcel's SlotCallbacks and close the screen.
     */
    private suspend fun onUserAction(action: UserAction, data: MutableState<StreamData?>, screen: MutableState<ScreenState>) {
        // Taken before the when, so a booking uses the selection as it was when the click was
        // handled.
        val current = data.value
        when (action) {
            UserAction.Start, UserAction.RetryClicked -> TimeSlotLoader(data, screen)
            is UserAction.DayClicked -> current?.dayWiseTimeSlots?.keys?.elementAtOrNull(action.position)?.let {
                data.value = current.copy(selectedDay = it, scrollToSelectedOrDefaultCell = true)
            }
            is UserAction.TimeSlotClicked -> getVisibleState()?.timeSlotsCells?.getOrNull(action.position)?.let {
                data.value = current?.copy(selectedTimeSlotOnUi = it.timeSlotDisplayable, scrollToSelectedOrDefaultCell = false)
            }
            UserAction.DeleteClicked -> snackbarEvents.tryEmit(action)
            // Returns without navigating when the parcel has no booked slot.
            UserAction.DeleteConfirmed -> launchSuspended(this, onError = null) {
                CallbackInvoker(this, input.timeSlot?.id ?: return@launchSuspended)()
                navigationEventFlow.tryEmit(action)
            }
            UserAction.CreateOrUpdateClicked -> launchSuspended(this, onError = null) {
                // Nothing happens when no slot is picked on the UI.
                val slotId = current?.selectedTimeSlotOnUi?.id ?: return@launchSuspended
                val old = input.timeSlot
                // With no earlier booking this creates a new agenda; otherwise it updates the
                // existing one, keeping its id and order. The cast requires the injected
                // repository to be an AddToScheduleRepo.
                val agenda = if (old == null) (repository as AddToScheduleRepo).createAgenda(AddToScheduleCreateRequest(input.programId, slotId,
                    input.senderNorleVikId, AgendaSource.PROGRAM_PARTICIPANT, input.recipientProgramOrganizationId, AgendaSource.PROGRAM_ORGANIZATION))
                else (repository as AddToScheduleRepo).updateAgenda(AddToScheduleUpdateRequest(old.id, input.programId, slotId, old.order))
                // The result is reported to onSlotSelected only when that callback is set;
                // navigation is signalled either way.
                input.callbacks.onSlotSelected?.invoke(TimeSlotParcel(agenda.id, agenda.uiVersion, agenda.timeSlot.id, agenda.timeSlot.time), agenda.timeSlot.elapsed)
                navigationEventFlow.tryEmit(action)
            }
        }
    }

}
