/*
 * Builds the loaded screen state for a time-slot picker on the IO dispatcher, using the view
 * model's activity data and the current selection. Slots are grouped by start date and the dates
 * are sorted. Each date yields a header item followed by its slots in start-time order, and a slot
 * is marked selected when its id is in the UI selection. The done-button state and the info copy
 * depend on whether more than one slot exists and whether saved selection data exists. Assets of
 * known type become read-only file cells, and the result is written to resultState in a single
 * assignment.
 */
package activityselection2

import app.activityselection.ActivityAction
import app.activityselection.ActivityAction.I_AM_INTERESTED
import activityselection2.SellaNoTimeSlotSelectorViewModel.DoneButtonState
import activityselection2.SellaNoTimeSlotSelectorViewModel.UiState
import androidx.compose.runtime.MutableState
import app.sellano.SellaNoTimeSlotItem
import com.norrovan.ap.data.ActivityTimeSlot
import app.feedback.AssetContentType
import app.feedback.MultiFileItem
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import staticdata.UiCopyKey.UPDATE
import app.flow.util.toUnmodifiableMap

internal suspend fun setupDataStreamCoroutine(
    viewModel: SellaNoTimeSlotSelectorViewModel,
    selectionState: MutableState<SellaNoTimeSlotSelectorViewModel.SelectionData>,
    loadingState: MutableState<Boolean>,
    resultState: MutableState<SellaNoTimeSlotSelectorViewModel.UiState>
) = withContext(Dispatchers.IO) {
    // This snapshot is used only for the per-slot selected flags; the button logic below reads
    // selectionState.value again.
    val selectedIds = selectionState.value.selectedIdsOnUi
    val items = mutableListOf<SellaNoTimeSlotItem>()
    val activityResponse = viewModel.state.activityResponse.activityData
    val timeSlots = activityResponse.timeSlots
    // For example, slots at day 2 10:00, day 1 14:00 and day 1 09:00 give: header day 1, 09:00,
    // 14:00, header day 2, 10:00.
    timeSlots
        .groupBy { it.time.timeFrom.toLocalDate() }
        .entries
        .sortedWith { a, b -> a.key.compareTo(b.key) }
        .fold(mutableMapOf<LocalDate, List<ActivityTimeSlot>>()) { groupedMap, entry ->
            groupedMap.put(entry.key, entry.value)
            groupedMap
        }.toUnmodifiableMap()
        .forEach { (date, timeSlots) ->
            items += SellaNoTimeSlotItem.SellaNoTimeSlotHeaderCellViewModel(
                dayDisplayable = viewModel.dateRangeFormatter.formatDate(date)
            )
            timeSlots
                .sortedWith { a, b -> a.time.timeFrom.compareTo(b.time.timeFrom) }
                .forEach { timeSlot ->
                    items += SellaNoTimeSlotItem.SellaNoTimeSlotCellViewModel(
                        id = timeSlot.id,
                        timeSlotDisplayable =
                            viewModel.dateRangeFormatter.formatBound(timeSlot.time),
                        selected = selectedIds.contains(timeSlot.id)
                    )
                }
        }
    // Only more than one slot takes the multi-slot branch, so zero or one slot gets the
    // single-slot rules and copy.
    val (doneButtonState: DoneButtonState, infoMessage: String) =
        if (timeSlots.size > 1) {

            val isSelectionChanged =
                selectionState.value.hasSelectionChanged()
            // When saved selection data exists, the action is UPDATE and the button is visible
            // only if something is selected and the selection differs from the saved one.
            // Otherwise the action is I_AM_INTERESTED and the button becomes visible once any id
            // is selected.
            val buttonState = when {
                selectionState.value.selectionData != null -> {
                    // associated scheduled data existed
                    if (selectionState.value.selectedIdsOnUi.isNotEmpty()) {
                        if (isSelectionChanged) DoneButtonState.Visible(
                            action = UPDATE
                        ) else {
                            DoneButtonState.Disabled(action = UPDATE)
                        }
                    } else {
                        DoneButtonState.Disabled(
                            action = UPDATE
                        )
                    }
                }

                selectionState.value.selectedIdsOnUi.isNotEmpty() -> {
                    DoneButtonState.Visible(
                        action = I_AM_INTERESTED
                    )
                }

                else -> DoneButtonState.Disabled(action = I_AM_INTERESTED)
            }

            Pair(
                buttonState,
                viewModel.uiCopiesProvider.formatCopy(ActivityAction.SELECT_TIMESLOT_INFO_MULTI_SLOT)
            )
        } else { // At most one timeslot available
            Pair(
                when {
                    // With a single slot and saved selection data, the done button is hidden
                    // rather than offered as UPDATE.
                    selectionState.value.selectionData != null -> {
                        DoneButtonState.Hidden
                    }

                    selectionState.value.selectedIdsOnUi.isNotEmpty() -> {
                        DoneButtonState.Visible(
                            action = I_AM_INTERESTED
                        )
                    }

                    else -> DoneButtonState.Disabled(action = I_AM_INTERESTED)
                },
                viewModel.uiCopiesProvider.formatCopy(ActivityAction.SELECT_TIMESLOT_INFO_SINGLE_SLOT)
            )
        }
    // Null assets give an empty list, and assets with UNKNOWN content type are dropped.
    val fileItems =
        activityResponse
            .assets?.filter { it.contentType != AssetContentType.UNKNOWN }
            ?.map { asset ->
                MultiFileItem.FileCellViewModel(
                    fileName = asset.name,
                    fileUrl = asset.url,
                    isEditable = false,
                    assetContentType = asset.contentType
                )
            } ?: emptyList()
    // items.toList() hands over a copy, so the mutable builder is not exposed. The remove button
    // shows exactly when saved selection data exists, and isAgreementChecked takes the
    // loadingState value.
    resultState.value = UiState.ListLoaded(
        activityData = activityResponse,
        timeSlotCellViewModels = items.toList(),
        assetCellViewModels = fileItems,
        selectTimeSlotInfoCopy = infoMessage,
        doneButtonState = doneButtonState,
        showRemoveButton = selectionState.value.selectionData != null,
        isAgreementChecked = loadingState.value
    )
}
