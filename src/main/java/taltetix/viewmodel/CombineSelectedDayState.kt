/*
 * Turns each snapshot of day-grouped cell view models into a ViewState for the day strip and list,
 * re-evaluated whenever the source emits or a day-selection event fires. The chosen day is read
 * from and written back to the view model's selectedDate, which is state shared with the rest of
 * TalteTixViewModel. Invoke keeps the previous selection locally to decide whether the list should
 * scroll to the top.
 */
package taltetix.viewmodel

import app.event.model.ZonedDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.TextStyle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import taltetix.viewmodel.TalteTixViewModel.ViewState
import taltetix.viewmodel.TalteTixViewModel.CellViewModelsMapByDayInfo
import taltetix.viewmodel.TalteTixViewModel.TalteTixDayItemCellViewModel

class CombineSelectedDayState(
    private val sourceFlow: Flow<CellViewModelsMapByDayInfo>,
    private val viewModel: TalteTixViewModel) {
    /**
     * Collects until the combined flow completes; previousSelectedDate lives per call, so each
     * collection starts with a null previous selection.
     */
    suspend operator fun invoke(collector: FlowCollector<ViewState>) {
        var previousSelectedDate : ZonedDate? = null
        // Merge all of the daySelectionEvents flows to one such that either of them fires, we can process.
        sourceFlow.combine(flow = viewModel.daySelectionEvents.asSharedFlow().onStart {
            // combine waits for a first value from both flows, so this initial Unit lets states
            // emit as soon as the source does.
            emit(Unit)
        }) { cellState, _ ->
            // Keep the days sorted ascendingly by using the epochDay in order to show the days in order when displaying them
            val days = cellState.cellViewModelsMapByDay.keys.sortedBy { it.localDate.toEpochDay() }.toList()
            // Keeps the stored date if it is still among the days; otherwise picks today's date,
            // else the earliest day, and stores it. Example: days 3rd–5th, stored 9th, today 4th
            // gives the 4th.
            val currentSelectedDate = run { days.find { it == viewModel.selectedDate } ?: run {
                if (days.isNotEmpty()) {
                    val utcDateTime = ZonedDateTime
                        .ofInstant(
                            java.time.Instant.ofEpochMilli(System.currentTimeMillis()),
                            ZoneId.of("UTC")
                        )
                    // "Today" is taken in the first day's time zone, so it matches the event's
                    // calendar rather than the device's.
                    val dateTimeZone = utcDateTime.withZoneSameInstant(ZoneId.of(days.first().timeZoneId))

                    val today = days.find { em ->
                        (ZonedDate(dateTimeZone.toLocalDate(), dateTimeZone.zone.id)) == em
                    }
                    viewModel.selectedDate =
                        today ?: days.first()
                }
                // With no days, the stored date is returned as is, possibly null, which leaves the
                // cell list empty.
                viewModel.selectedDate
            }
            }
            val locale = viewModel.dateFormatter.locale
            val dayViewModels = days.map { day ->
                TalteTixDayItemCellViewModel(day,
                    isSelected = day == currentSelectedDate,
                    dayText = day.localDate.dayOfWeek.getDisplayName(TextStyle.SHORT, locale),
                    monthText = day.localDate.month.getDisplayName(TextStyle.SHORT, locale),
                    dateText = day.localDate.dayOfMonth.toString()
                )
            }
            val cellViewModelsForCurrentDate =
                currentSelectedDate?.let { date -> cellState.cellViewModelsMapByDay[date] }.orEmpty()
            // Also true on the first emission whenever a date is selected, because
            // previousSelectedDate starts as null.
            val scrollToTopWithReload =
                cellState.scrollToTopWithReload || previousSelectedDate != viewModel.selectedDate

            val sections = viewModel.pluginSections
            // True only for exactly one section holding exactly one entry; with no sections or
            // that single entry the filter icon is hidden.
            val hasSingleSection = (sections.size == 1 && sections.entries.first().value.size == 1)
            val showSections = sections.isEmpty() || hasSingleSection
            val isDivisionsSwitcherIconVisible = cellState.divisionsCellViewModels.size > 1
            val activeDisplayName = if (isDivisionsSwitcherIconVisible)
                cellState.divisionsCellViewModels.firstOrNull { it.selected }?.data?.displayLabel

            else null
            previousSelectedDate = viewModel.selectedDate
            // Branch order matters: an empty map gives NetworkEmpty, while days without cells for
            // the chosen date give Empty with the day strip.
            when {
                cellViewModelsForCurrentDate.isNotEmpty() ->
                    TalteTixViewModel.ViewState.ListLoaded(
                        dayViewModels,
                        cellViewModelsForCurrentDate,
                        scrollToTopWithReload,
                        showFilterIcon = !showSections,
                        isDivisionsSwitcherIconVisible,
                        divisionCellViewModels = cellState.divisionsCellViewModels,
                        activeDisplayName
                    )

                cellState.cellViewModelsMapByDay.isEmpty() ->{
                    TalteTixViewModel.ViewState.NetworkEmpty
                }

                else -> TalteTixViewModel.ViewState.Empty(
                    dayViewModels,
                    isDivisionsSwitcherIconVisible,
                    cellState.divisionsCellViewModels,
                    activeDisplayName
                )

            }



        }.collect(collector = collector)
    }


}
