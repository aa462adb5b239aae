/*
 * Turns the latest plugin-filtered activities into list cells and publishes either a data-loaded
 * or an empty view state. It reads activitiesWithFlag, which ParticipantLoadCoroutine writes, and
 * the selected dates of the DayFilter plugin. It sorts the activities and builds one cell per
 * activity from a single chosen time slot, then writes activityList. Finally it derives uiState
 * from that list plus selectedDates, activityMap and participantsFlow.
 */
package activityselection2

import app.activityselection.ActivityAction
import app.activityselection.DayFilter
import androidx.compose.runtime.MutableState
import java.time.LocalDate
import app.displaynote.DisplayNoteInfo
import app.sellano.ActivityResponseForSelection
import app.sellano.SellaNoActivityCellViewModel
import staticdata.UiCopyKey

class ActivitySetupStateCoroutine(
    private val viewModel: ActivitySelectionViewModel,
    private val activitiesWithFlag: MutableState<Pair<List<ActivityResponseForSelection>, Boolean>?>,
    private val activityList: MutableState<List<SellaNoActivityCellViewModel>>,
    private val selectedDates: MutableState<Set<LocalDate>?>,
    private val activityMap: MutableState<Map<String, ActivityResponseForSelection>?>,
    private val participantsFlow: MutableState<Result<DisplayNoteInfo?>>,
    private val uiState: MutableState<ActivitySelectionViewModel.ViewState>,
) {
    fun invokeSuspend() {
        // Null means no plugin result has arrived yet, so the current list and view state are left
        // as they are.
        val activitiesWithFlagValue = activitiesWithFlag.value ?: return
        val activities = activitiesWithFlagValue.first
        // Selected dates of the first date filter plugin, null when there is none
        val selectedDatesFilter = viewModel.pluginsHelper.pluginsByKey.keys
            .filterIsInstance<DayFilter>()
            .firstOrNull()?.selectedDates
            ?.toList()
        // sortedWith is stable, so the second sort groups activities by the date comparator and
        // keeps the name order inside each group. Swapping the two calls would lose the name
        // ordering.
        val flaggedActivities = activities
            .asSequence()
            .sortedWith(NameCaseInsensitiveComparator())
            .sortedWith(SelectedDatesComparator(selectedDatesFilter))
            .map { activity ->
                val activityData = activity.activityData
                // Sorting the slots first makes both the match below and the fallback to the first
                // slot pick the earliest candidate by TimeSlotComparator.
                val timeSlots = activityData.timeSlots.asSequence()
                    .sortedWith(TimeSlotComparator())
                // Prefers the first sorted slot whose zonedStart falls on a selected date. With no
                // DayFilter or no match, the first sorted slot is used. Example: a day 3 filter
                // with slots on days 1 and 3 shows the day 3 slot.
                val timeSlot = timeSlots.firstOrNull {
                    selectedDatesFilter?.contains(it.time.zonedStart.toLocalDate()) == true
                } ?: timeSlots.first()
                val selectionData = activity.selectionData
                // An activity counts as selected only when it has selection data with a non-null
                // selectionId. That flag sets both the cell's selected state and which button copy
                // is used.
                val isSelected: Boolean = selectionData?.selectionId != null
                val ctaText =
                    if (isSelected) viewModel.uiCopiesProvider.get(UiCopyKey.INTERESTED)
                    else viewModel.uiCopiesProvider.get(ActivityAction.SHOW_INTEREST)
                SellaNoActivityCellViewModel(
                    activityId = activityData.activityId,
                    name = activityData.name,
                    description = activityData.description,
                    dateDisplayable = with(viewModel.navigator) { formatDate(timeSlot.time.timeFrom.toLocalDate()) },
                    timeDisplayable = viewModel.navigator.formatBound(timeSlot.time),
                    location = activityData.location,
                    sponsoredText = activityData.label,
                    plusMoreText = if (activityData.timeSlots.size > 1) {
                        // The count excludes the slot that is shown, so 3 slots give an argument
                        // of 2. A single slot gives no text.
                        viewModel.uiCopiesProvider.get(
                            UiCopyKey.PLUS_MORE,
                            activityData.timeSlots.size - 1
                        )
                    } else {
                        null
                    },
                    imageUrl = activityData.bannerImage?.url,
                    selected = isSelected,
                    interestedButtonDisplayable = ctaText,
                )
            }.toList()
        // The list is written before the emptiness check, so the empty branch also leaves
        // activityList empty.
        activityList.value = flaggedActivities
        val activityListEmpty: Boolean = activityList.value.isEmpty()
        if (!activityListEmpty) {
            val selectedDatesValue = selectedDates.value
            val activityMapValue = activityMap.value
            // The filter icon shows only when both selectedDates and activityMap are non-null and
            // each has more than one entry.
            val showDateFilter: Boolean = selectedDatesValue != null && selectedDatesValue.size > 1 && activityMapValue != null && activityMapValue.size > 1
            // The active filter count is the size of the DayFilter selection, or 0 when there is
            // no DayFilter plugin.
            val selectedDatesCount = selectedDatesFilter?.size ?: 0
            // This is true unless the participant result is a failure, so a success holding null
            // still counts as true.
            val isPullToRefreshEnabled = !participantsFlow.value.isFailure
            // scrollToTop is the pair's flag: false for the initial plugin application and true
            // for later plugin changes.
            uiState.value = ActivitySelectionViewModel.ViewState.DataLoadedState(
                cellViewModels = activityList.value,
                showFilterIcon = showDateFilter,
                activeFiltersCount = selectedDatesCount,
                scrollToTop = activitiesWithFlagValue.second,
                hasDisplayNote = isPullToRefreshEnabled,
            )
        } else {
            // Uses the same failure rule as the data-loaded branch.
            val isPullToRefreshEnabled = !participantsFlow.value.isFailure
            uiState.value =
                ActivitySelectionViewModel.ViewState.EmptyState(hasDisplayNote = isPullToRefreshEnabled)
        }
    }
}
