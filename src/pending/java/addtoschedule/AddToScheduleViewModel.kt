package addtoschedule

import actionstate.ScopedTaskRunner
import actionstate.ScopedTaskRunnerImpl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import app.cash.molecule.RecompositionMode
import com.norrovan.addtoschedule.data.TimeSlotOccupancyItem
import app.flow.util.DateRangeFormatter
import app.ui.ScopedViewModel
import composeflow.composeContext
import composeflow.launchComposeState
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
import scheduleui.AddToScheduleTopBarState
import app.addtoschedule.ui.TimeSlotAvailabilityType as AvailabilityLegend
import app.addtoschedule.ui.LocalDateListCellViewModel
import app.addtoschedule.ui.ScheduleRepository
import app.addtoschedule.ui.TimeSlotSelection
import scheduleui.toTimeSlotDisplayable
import app.session2.SessionManager
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.ui.state.UiErrorMapper
import app.ui.state.UiErrorState
import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.ListViewState
import viewstate.LoadingViewState

class AddToScheduleViewModel @AssistedInject constructor(
    @Assisted private val input: ExhibitorParcel,
    val repository: ScheduleRepository,
    private val dateFormatter: DateRangeFormatter,
    override val mainContext: CoroutineContext,
    override val uiCopiesProvider: UiCopiesFormatter,
    override val backgroundContext: CoroutineContext,
    private val appDataStore: SessionManager
) : ScopedViewModel(), ScopeHolder, ScopedTaskRunner by ScopedTaskRunnerImpl(), AddToScheduleView, UiCopiesHolder {
    private val clock = RecompositionMode.ContextClock


    sealed interface UserAction {
        data object DeleteClicked : UserAction
        data object DeleteConfirmed : UserAction
        data object RetryClicked : UserAction
        data object CreateOrUpdateClicked : UserAction
        data object Start : UserAction
        data class TimeSlotClicked(val position: Int) : UserAction
        data class DayClicked(val position: Int) : UserAction
    }


    sealed interface ScreenState {
        object Loading : ScreenState, LoadingViewState
        data class Error(override val type: UiErrorState) : ScreenState,
            ErrorViewState

        data class Empty(override val message: String) :
            ScreenState, EmptyViewState

        data class ListLoaded(
            val timeSlotsListState: ViewState, val topBarState: AddToScheduleTopBarState
        ) : ScreenState, ListViewState
    }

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

        data class Visible(
            val timeSlotsCells: List<AddToScheduleTimeSlotCellViewModel>,
            val dayCellViewModels: List<LocalDateListCellViewModel>,
            val selectedDayIndex: Int,
            val doneButtonState: ButtonState,
            val availabilitiesToShowInLegends: List<AvailabilityLegend>,
            val timeSlotSelectionState: TimeSlotSelection,
            val scrollToTimeSlotIndex: Int?
        ) : ViewState

        data object Hidden : ViewState
    }

    interface ViewModelFactory {
        fun create(input: ExhibitorParcel): AddToScheduleViewModel
    }

    /**
     * tryEmit on these flows never suspends. With one buffer slot and DROP_OLDEST, only the most
     * recent undelivered event is kept when nobody is collecting.
     */
    private val actions = MutableSharedFlow<UserAction>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val snackbarEvents = MutableSharedFlow<UserAction>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val navigationEventFlow = MutableSharedFlow<UserAction>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Starts as Loading so that collectors see a state before the first load finishes.
     */
    val uiState = MutableStateFlow<ScreenState>(ScreenState.Loading)



    /**
     * The composition runs off the main thread, and each ScreenState it produces is copied into
     * uiState, which backs dataStream.
     */
    override fun start() {
        // Runs the composable screen state and mirrors every emission into uiState.
        viewModelScope.launch(Dispatchers.Default) {
            launchComposeState(composeContext()) {
                getDataStream()
            }.collect { item ->
                uiState.value = item
            }
        }
    }

    /**
     * This is a snapshot of loaded data plus the user's selection. Replacing it triggers a rebuild
     * of the screen state.
     */
    data class StreamData(
        val dayWiseTimeSlots: Map<LocalDate, List<TimeSlotOccupancyItem>>,
        val config: AddToScheduleParcelable,
        val selectedTimeSlotOnUi: AddToScheduleTimeSlotDisplayable?,
        val selectedDay: LocalDate?,
        val scrollToSelectedOrDefaultCell: Boolean
    )

    /**
     * This fetches availability for the sender and recipient in the input and stores it in
     * currentUiState. Any exception is turned into an Error screen state rather than being
     * rethrown.
     */
    private suspend fun TimeSlotLoader(currentUiState: MutableState<StreamData?>, uiStateOfScreen: MutableState<ScreenState>) {


        try {
            val response = repository.fetchTimeSlotAvailabilityResponse(
                input.senderParticipantId, input.recipientOrganizationId
            )


            val oldSelectedSlot = input.timeSlot

            // The booked slot is looked up in the full response, before past slots are filtered
            // out, so a booking that has already started is still matched.
            val oldSelectedSlotDetails = response.timeSlotList.find {
                it.timeSlot.slotId == oldSelectedSlot?.timeSlotId
            }

            // On the first load (no StreamData yet) the day comes from the slot already booked in
            // the input. On later loads the user's current day is kept, so a reload does not undo
            // their choice.
            val selectedDay =
                if (currentUiState.value == null) oldSelectedSlotDetails?.timeSlot?.time?.timeFrom?.toLocalDate()
                else currentUiState.value?.selectedDay

            // This follows the same rule as the day: on the first load the booked slot is
            // preselected, and afterwards the current on-screen selection is reused.
            val selectedTimeSlot =
                if (currentUiState.value == null) oldSelectedSlotDetails?.let { item ->
                    toTimeSlotDisplayable(item, dateFormatter)
                } else currentUiState.value?.selectedTimeSlotOnUi


            // Only slots starting after the current moment are kept, ordered by start time.
            // groupBy keeps first-seen key order, so the map's days come out in chronological
            // order and each day's slots stay sorted.
            val availableTimeSlots = response.timeSlotList
                .asSequence()
                .filter { it.timeSlot.time.timeFrom.isAfter(LocalDateTime.now()) }
                .sortedBy { it.timeSlot.time.timeFrom }


            val dayWiseMap =
                availableTimeSlots.groupBy { it.timeSlot.time.timeFrom.toLocalDate() }

            // If the chosen day no longer has any future slots, the earliest remaining day is used
            // instead. This is null when no future slots exist at all.
            val defaultSelectedDay = selectedDay?.takeIf { dayWiseMap.keys.contains(it) }
                ?: dayWiseMap.keys.firstOrNull()

            // No booked slot means a fresh booking. Otherwise the top bar shows the existing
            // booking's date and time, and the button is labelled as a reschedule.
            val config = if (oldSelectedSlot == null) {
                AddToScheduleState.AvailableState
            } else {
                val bound = oldSelectedSlot.time
                AddToScheduleState.AddedToSchedule(
                    oldSelectedSlot,
                    dateFormatter.formatDate(bound.timeFrom.toLocalDate()),
                    dateFormatter.formatTimeBound(bound, false),
                    null
                )
            }

            currentUiState.value = StreamData(
                dayWiseTimeSlots = dayWiseMap,
                config = config,
                selectedTimeSlotOnUi = selectedTimeSlot,
                selectedDay = defaultSelectedDay,
                scrollToSelectedOrDefaultCell = true
            )
        }catch (ex: Exception) {
            // On failure only the screen state becomes Error, and the StreamData in currentUiState
            // is left untouched.
            ex.printStackTrace()
            val errorState = UiErrorMapper.fromThrowable(
                    uiCopiesProvider, ex
            ).errorState
            uiStateOfScreen.value = ScreenState.Error(errorState)

        }

    }

    override fun showProgress() {
        actions.tryEmit(UserAction.DeleteClicked)
    }

    override fun showContent() {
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


    override val stateSaver: RecompositionMode
        get() = clock

    override val dataStream: StateFlow<ScreenState>
        get() = uiState.asStateFlow()

    override fun showError() {
        actions.tryEmit(UserAction.CreateOrUpdateClicked)
    }

    override fun dismiss() {
        actions.tryEmit(UserAction.RetryClicked)
    }

    /**
     * This derives the full list screen state from the current StreamData and writes it to
     * uiStateOfScreen.
     */
    private fun DataStreamStateBuilder(
        currentUiState: MutableState<StreamData?>,
        uiStateOfScreen: MutableState<ScreenState>
    ) {

        // With no data loaded yet, or no day to select, nothing is emitted and the screen keeps
        // its previous state (Loading at first).
        val newSelectedDay = currentUiState.value ?: return

        val list = newSelectedDay.dayWiseTimeSlots


        val newConfig = newSelectedDay.config

        val selectedTimeSlot = newSelectedDay.selectedTimeSlotOnUi

        val days = list.keys.toList()

        // The slots from every day are flattened into one list in day order, so cell positions and
        // scrollToTimeSlotIndex refer to this combined list, not just the selected day.
        val slots = list.values.flatten()


        val newSelectedDayString = newSelectedDay.selectedDay ?: return

        val dayCells = buildList {
            for ((index, day) in days.withIndex()) {
                add(
                    LocalDateListCellViewModel(
                        itemId = day.format(DateTimeFormatter.BASIC_ISO_DATE),
                        itemText = dateFormatter.formatShortDate(day),
                        isSelected = day == newSelectedDayString
                    )
                )
            }
        }


        val slotViewModels = buildList {
            for (item in slots) {
                add(
                    AddToScheduleTimeSlotCellViewModel(
                        itemId = item.timeSlot.slotId.toString(),
                        time = DateTimeFormatter.ofPattern("h:mm a")
                            .format(item.timeSlot.time.timeFrom.toLocalTime()),
                        isAvailable = item.availableCapacity > 0,
                        isSelected = selectedTimeSlot?.id == item.timeSlot.slotId
                    )
                )
            }
        }

        val timeSlotsListState = ViewState.Visible(
            timeSlotsCells = slotViewModels,
            dayCellViewModels = dayCells,
            selectedDayIndex = days.indexOf(newSelectedDayString),
            doneButtonState = if (selectedTimeSlot == null) ButtonState.Disabled(
                isUpdate = newConfig is AddToScheduleState.AddedToSchedule
            )
            else ButtonState.Visible(
                isUpdate = newConfig is AddToScheduleState.AddedToSchedule
            ),
            availabilitiesToShowInLegends = AvailabilityLegend.entries,
            timeSlotSelectionState = TimeSlotSelection(
                selectedSegment = newSelectedDay.selectedDay
            ),
            scrollToTimeSlotIndex = if (newSelectedDay.scrollToSelectedOrDefaultCell) slots.indexOfFirst {
                it.timeSlot.slotId == selectedTimeSlot?.id
            }.takeIf { it != -1 } else null
        )

        val newUiState = ScreenState.ListLoaded(timeSlotsListState, topBarState = AddToScheduleTopBarState(newConfig))

        uiStateOfScreen.value = newUiState


    }

    @Composable
    private fun getDataStream(): ScreenState {
        val currentUiState = remember {
            mutableStateOf<StreamData?>(null)
        }


        val uiStateOfScreen = remember {
            mutableStateOf<ScreenState>(ScreenState.Loading)
        }


        // Keyed on Unit, the loader runs once for as long as this composition lives.
        LaunchedEffectForIO(key1 = Unit) {
            TimeSlotLoader(currentUiState, uiStateOfScreen)
        }




        // This re-runs whenever currentUiState is replaced by an unequal StreamData. Because
        // StreamData is a data class, assigning an equal value does not restart the effect.
        LaunchedEffectForIO(key1 = currentUiState.value) {
            DataStreamStateBuilder(currentUiState,uiStateOfScreen)
        }

        // Whatever the two effects last wrote is what the composition produces on each
        // recomposition.
        return uiStateOfScreen.value
    }

    private fun getVisibleState(): ViewState.Visible? {
        // This returns null while loading, on error or empty, or when the list is Hidden.
        val state = uiState.value as? ScreenState.ListLoaded
        return state?.timeSlotsListState as? ViewState.Visible
    }

}

typealias UserAction = AddToScheduleViewModel.UserAction

typealias ViewState = AddToScheduleViewModel.ViewState

typealias ViewModelFactory = AddToScheduleViewModel.ViewModelFactory
