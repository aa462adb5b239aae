/*
 * Turns the current stream data into one ScreenState and writes it to the result state on each
 * call. It reads the config to tell whether the item is already on the schedule. It then builds
 * day cells from the map's keys and slot cells for the selected day, and picks the button state by
 * comparing the saved slot id with the slot chosen on screen. With no days and nothing added, it
 * yields an empty state carrying the elapsed-timeslot label.
 */
package addtoschedule

import androidx.compose.runtime.MutableState
import app.addtoschedule.ui.AddToScheduleLabel
import app.addtoschedule.ui.AddToScheduleResult
import app.addtoschedule.ui.AddToScheduleTimeSlotCellViewModel
import app.addtoschedule.ui.LocalDateListCellViewModel
import app.addtoschedule.ui.TimeSlotAvailabilityType
import app.addtoschedule.ui.toTimeSlotDisplayable
import app.addtoschedule.ui.TimeSlotSelection
import app.exhibitor.AddToScheduleState

/**
 * Rebuilds the [AddToScheduleViewModel.ScreenState] from the current
 * [AddToScheduleViewModel.StreamData] and publishes it to [resultState].
 */
class DataStreamStateBuilder(
    private val viewModel: AddToScheduleViewModel,
    private val stateSource: MutableState<AddToScheduleViewModel.StreamData?>,
    private val resultState: MutableState<AddToScheduleViewModel.ScreenState>,
) {
    operator fun invoke() {
        // Without stream data nothing is published, so resultState keeps its previous value.
        val stateSource = stateSource.value ?: return
        val config = stateSource.config

        // The cast is to the concrete formatter because its formatDate, formatTimeBound and locale
        // are used below; a formatter of any other type throws ClassCastException here.
        val dateFormatter = viewModel.dateFormatter as app.ui.LocaleDateFormatter

        val addtoscheduleResult =
            if (config is AddToScheduleState.AddedToSchedule) {
                val timeNow = System.currentTimeMillis()
                val agenda = config.addToScheduleAgenda
                // Compares now with the agenda's end in UTC millis, and the remove button is
                // hidden once the end has passed; for example, end 1000 and now 1001 give
                // hasElapsed true.
                val hasElapsed = timeNow > agenda.timeBound.endEpochMillisUtc
                AddToScheduleResult.Added(
                    id = agenda.timeSlotId,
                    dateDisplayable = dateFormatter.formatDate(agenda.timeBound.timeFrom.toLocalDate()),
                    timeRangeDisplayable = dateFormatter.formatTimeBound(agenda.timeBound, false),
                    locationDisplayable = null,
                    showRemoveButton = !hasElapsed,
                )
            } else {
                AddToScheduleResult.NotAdded
            }
        val dayWiseTimeSlots = stateSource.dayWiseTimeSlots

        // A loaded state is built when there are days to show or the item is already added, so an
        // added item with no days still gets ListLoadedState, holding HiddenState.
        val initialVal =
            if (dayWiseTimeSlots.isNotEmpty() || addtoscheduleResult is AddToScheduleResult.Added) {
                val addedAgenda = (config as? AddToScheduleState.AddedToSchedule)?.addToScheduleAgenda
                val isUpdate = addedAgenda != null
                val selectedTimeSlotOnUi = stateSource.selectedTimeSlotOnUi
                // True when the on-screen slot differs from the saved one, including when only one
                // of them exists; for example, saved "a" and selected "b" give true, while both
                // null compare equal and give false.
                val isUpdateEnableEnabled =
                    addedAgenda?.timeSlotId != selectedTimeSlotOnUi?.id
                val timeSlotSelectionState =
                    if (selectedTimeSlotOnUi != null) {
                        TimeSlotSelection.Selected(
                            isUpdateEnableEnabled,
                            selectedTimeSlotDisplayable = selectedTimeSlotOnUi,
                        )
                    } else {
                        TimeSlotSelection.NotSelected
                    }
                val currentDate = stateSource.selectedDay
                // Stays 0 if the selected day is not among the keys, so index 0 is reported even
                // though no day cell is marked selected.
                var currentSelectedIndex = 0

                // Day cells follow the map's key iteration order; each shows short localized day
                // and month names and the last two digits of the year, so 2024 gives "24".
                val dayViewModels =
                    dayWiseTimeSlots.keys.mapIndexed { index, itemDate ->
                        val isSelectable = itemDate == currentDate
                        if (isSelectable) {
                            currentSelectedIndex = index
                        }

                        LocalDateListCellViewModel(
                            id = itemDate,
                            isSelected = isSelectable,
                            dayText =
                                itemDate.dayOfWeek.getDisplayName(
                                    java.time.format.TextStyle.SHORT,
                                    dateFormatter.locale,
                                ),
                            monthText =
                                itemDate.month.getDisplayName(
                                    java.time.format.TextStyle.SHORT,
                                    dateFormatter.locale,
                                ),
                            dateText = itemDate.dayOfMonth.toString(),
                            year = itemDate.year.toString().takeLast(2),
                        )
                    }

                // The id of the slot passed in as input, used here only to find the cell to scroll
                // to.
                val selectedTimeSlotId = viewModel.input.timeSlot?.timeSlotId

                // When scrolling is requested this defaults to 0 and is replaced below if the
                // input slot is in the selected day's list; otherwise it stays null and no scroll
                // is asked for.
                var scrollToTimeSlotIndex: Int? =
                    if (stateSource.scrollToSelectedOrDefaultCell) 0 else null

                val timeSlotsCells =
                    if (dayWiseTimeSlots.isNotEmpty()) {
                        // A selected day missing from the map yields no slot cells instead of
                        // failing.
                        val defaultTimeSlots = dayWiseTimeSlots[currentDate] ?: emptyList()
                        defaultTimeSlots.mapIndexed { index, state ->
                            if (stateSource.scrollToSelectedOrDefaultCell &&
                                selectedTimeSlotId == state.timeSlot.id
                            ) {
                                scrollToTimeSlotIndex = index
                            }

                            val selectedSlot = state.toTimeSlotDisplayable(dateFormatter)
                            // A cell is marked selected when its slot id matches the on-screen
                            // choice.
                            AddToScheduleTimeSlotCellViewModel(
                                timeSlotDisplayable = selectedSlot,
                                selected = state.timeSlot.id == selectedTimeSlotOnUi?.id,
                            )
                        }
                    } else {
                        emptyList()
                    }
                // Visible when the choice differs from the saved slot, Disabled when they match;
                // isUpdate marks whether an existing entry is already saved.
                val bottomBtn =
                    if (isUpdateEnableEnabled) {
                        AddToScheduleViewModel.ButtonState.Visible(
                            isUpdate = isUpdate,
                        )
                    } else {
                        AddToScheduleViewModel.ButtonState.Disabled(
                            isUpdate = isUpdate,
                        )
                    }

                // HiddenState appears only when there are no days, which can happen here only for
                // an added item.
                AddToScheduleViewModel.ScreenState.ListLoadedState(
                    if (dayWiseTimeSlots.isNotEmpty()) {
                        AddToScheduleViewModel.ViewState.VisibleState(
                            timeSlotsCells = timeSlotsCells,
                            dayCellViewModels = dayViewModels,
                            selectedDayIndex = currentSelectedIndex,
                            doneButtonState = bottomBtn,
                            availabilitiesToShowInLegends = TimeSlotAvailabilityType.entries,
                            timeSlotSelectionState = timeSlotSelectionState,
                            scrollToTimeSlotIndex = scrollToTimeSlotIndex,
                        )
                    } else {
                        AddToScheduleViewModel.ViewState.HiddenState
                    },
                    addtoscheduleResult,
                )
            } else {
                // Reached only when there are no days and the item is not added.
                AddToScheduleViewModel.ScreenState.EmptyState(
                    viewModel.uiCopiesProvider.getString(AddToScheduleLabel.TIMESLOT_ELAPSED),
                )
            }
        // The whole screen state is replaced in one assignment.
        resultState.value = initialVal
    }
}
