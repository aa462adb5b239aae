/*
 * Loads a selection screen's display note and its activities together, then passes the responses
 * to the view model, which fills the selected-dates and bookings states. The note is written to
 * displayNoteState only after both requests finish. Any other exception from the requests or from
 * publishing becomes an error TypeState in loadState through UiErrorMapper.
 */
package activityselection2

import androidx.compose.runtime.MutableState
import app.sellano.ActivityResponseForSelection
import app.displaynote.DisplayNoteInfo
import app.ui.state.UiErrorException
import com.norrovan.base.displaynote.DisplayNoteViewType
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ActivitySelectionLoader(
    private val viewModel: ActivitySelectionViewModel,
    private val displayNoteState: MutableState<Result<DisplayNoteInfo?>>,
    private val selectedDatesState: MutableState<Set<LocalDate>?>,
    private val bookingsState: MutableState<Map<String, ActivityResponseForSelection>?>,
    private val loadState: MutableState<ActivitySelectionViewModel.ViewState>
) {
    suspend fun load() {
        try {
            coroutineScope {
                try {
                    val args = viewModel.params

                    // Both requests start before either is awaited, so they run concurrently.
                    val displayNoteDeferred = async {
                        viewModel.stringProvider.getDisplayNote(
                            programId = args.programId,
                            viewType = DisplayNoteViewType.SELECTION_REQUEST
                        )
                    }
                    val activitiesDeferred = async {
                        viewModel.repository.fetchAllActivitiesForSelection(
                            args.eventParticipantId,
                            args.programId
                        )
                    }
                    // Waits for both; if either throws, the scope cancels the other and the
                    // exception leaves the scope.
                    awaitAll(displayNoteDeferred, activitiesDeferred)

                    displayNoteState.value = displayNoteDeferred.await()
                    val responses = activitiesDeferred.await()

                    viewModel.publishFilterAndGroups(
                        selectedDatesState = selectedDatesState,
                        bookingsState = bookingsState,
                        responses = responses,
                    )
                } finally {
                    // Runs whether loading succeeded or threw, and before loadState gets any
                    // error.
                    viewModel.dialogEvents.tryEmit(true)
                }
            }
        } catch (e: Exception) {
            // Cancellation leaves loadState untouched rather than showing an error.
            if (e is CancellationException) return
            loadState.value = ActivitySelectionViewModel.ViewState.TypeState(
                UiErrorException.UiErrorMapper.fromThrowable(viewModel.uiCopiesProvider, e).errorState
            )
        }
    }

}
