package activityselection2

import androidx.compose.runtime.MutableState
import app.sellano.ActivityFilterSelectableOption
import app.sellano.ActivityResponseForSelection
import app.sellano.ActivitySelectionCallbacks
import app.sellano.SellaNoActivityCellViewModel
import app.sellano.SellaNoSelectionArgs
import app.displaynote.DisplayNoteInfo
import app.selection.ApplyMode
import app.selection.DisplayMode
import app.selection.OptionSelectorArgs
import app.selection.OptionSelectorCallbacks
import activityselection.SlotFragmentFactory
import app.activityselection.ActivityAction
import app.activityselection.DayFilter
import java.time.LocalDate

/**
 * Processes user actions from the ViewModel.
 *
 * Responsibilities:
 * - Card clicked: wire selection callback and launch per-activity selection
 * - Display note clicked: emit info event with current note
 * - Filter clicked: emit selectable options for dates present in the UI model
 */
class ActivitySelectionSetupCollector(
    private val viewModel: ActivitySelectionViewModel,
    private val bookingsState: MutableState<Map<String, ActivityResponseForSelection>?>,
    private val activitiesState: MutableState<List<SellaNoActivityCellViewModel>>,
    private val selectedDatesState: MutableState<Set<LocalDate>?>,
    private val displayNoteState: MutableState<Result<DisplayNoteInfo?>>,
) {

    /** Collects and processes user actions from the ViewModel. */
    suspend fun collectUserActions() {
        // Each action is handled inside the collect lambda, so return@collect only skips the
        // current action and keeps collecting the ones after it.
        viewModel.userActions.collect { action ->
            when (action) {
                is ActivitySelectionViewModel.UserAction.CardClicked -> {
                    // Card clicks are ignored until bookings have loaded; the position is checked
                    // against the current list, so a stale or out-of-range position is dropped.
                    val bookings = bookingsState.value ?: return@collect
                    val viewModels = activitiesState.value
                    val activity = viewModels.getOrNull(action.position) ?: return@collect
                    val activityId = activity.activityId ?: return@collect
                    // An activity with no id or no booking entry cannot open a selection, so the
                    // click is ignored.
                    val selected = bookings[activityId] ?: return@collect

                    // Wire result from per-activity selection to update the local state
                    ActivitySelectionCallbacks.onSelected = ActivityUpdateLambda(
                        activityMap = bookingsState,
                        selectedDates = selectedDatesState
                    )

                    // The callback is set before navigating so the result of the selection screen
                    // reaches this screen's state. Each click replaces the previous callback.
                    viewModel.eventTracker.navigateTo(
                        SlotFragmentFactory(
                            SellaNoSelectionArgs(
                                viewModel.params.eventId,
                                viewModel.params.eventParticipantId,
                                selected
                            )
                        )
                    )
                }

                is ActivitySelectionViewModel.UserAction.DisplayNoteClicked -> {
                    // Nothing is emitted when the note failed to load or is null.
                    val current = displayNoteState.value.getOrNull() ?: return@collect
                    // tryEmit does not suspend; if the flow has no buffer space, the event is
                    // dropped.
                    viewModel.navigationEvents.tryEmit(current)
                }

                is ActivitySelectionViewModel.UserAction.FilterClicked -> {
                    // The filter stays closed until dates are known, because the options are built
                    // from them.
                    val dates = selectedDatesState.value ?: return@collect

                    // The first DayFilter key in the holder gives the dates already applied.
                    // When there is none, existing is null and every option starts unchecked.
                    val existing =
                        viewModel.pluginsHelper.pluginsByKey.keys.filterIsInstance(DayFilter::class.java)
                            .firstOrNull()?.dates

                    // Wire selection callback to receive applied date selections
                    OptionSelectorCallbacks.onSelectionChanged = SelectedOptionsHandler(viewModel)

                    // One checkbox option is made per date present in the loaded activities, with
                    // the label formatted by the navigator.
                    val options = dates.map { date ->
                        ActivityFilterSelectableOption(
                            id = date,
                            title = viewModel.navigator.formatDate(date),
                            selected = existing?.contains(date) == true,
                            displayMode = DisplayMode.CHECK_BOX
                        )
                    }

                    // Clear-all is enabled, so the user can remove every date at once.
                    val args = OptionSelectorArgs(
                        title = viewModel.uiCopiesProvider.formatCopy(ActivityAction.DAYS),
                        options = options,
                        applyMode = ApplyMode.OnApplyButtonClick(showClearAll = true)
                    )
                    viewModel.snackbarEvents.tryEmit(args)
                }
            }
        }
    }
}
