/*
 * Drives the accept/reject screen. start() sends the stored participation status through the
 * repository on a background coroutine. On success it publishes Success with a formatted date and
 * time. On any exception it publishes Error, mapped from that exception. Observers read state,
 * which begins as Loading and changes only when start() finishes.
 */
package app.acceptreject

import androidx.lifecycle.viewModelScope
import app.ui.LocaleDateFormatter
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import viewstate.ViewState

class ActivityAcceptRejectViewModel(
    private val participation: ActivityParticipation,
    private val repository: ActivityAcceptRejectRepo,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val formatter: LocaleDateFormatter
) : ScopedViewModel(), ActivityAcceptRejectContract, UiCopiesHolder {

    /**
     * Holds Loading until the request finishes and is exposed read-only through state.
     */
    private val stateFlow = MutableStateFlow<ViewState>(Loading)
    override val state: StateFlow<ViewState>
        get() = stateFlow.asStateFlow()


    override fun start() {

        // Each call launches a new request, and the job is tied to viewModelScope, so it is
        // cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.Default) {

            try {

                val result = repository.updateActivityParticipation(participation.participationId, participation.status)
                val dateFormatted = (formatter).formatDate(result.time.timeFrom.toLocalDate())
                val timeFormatted = (formatter).formatBound(result.time)

                // If formatDate gives "Mon 3 Jun" and formatBound gives "10:00–11:00", the text
                // becomes "Mon 3 Jun, 10:00–11:00".
                stateFlow.value =
                    Success(
                        result.accepted,
                        result.activityName,
                        "$dateFormatted, $timeFormatted"
                    )


            } catch (t: Exception) {

                t.printStackTrace()

                // Failures in the request and in date formatting both end here as an Error state.
                stateFlow.value =
                    Error(
                    UiErrorException.UiErrorMapper.fromThrowable(uiCopiesProvider, t).errorState
                    )
            }
        }
    }


    /**
     * Builds a view model bound to one participation, which start() then submits.
     */
    interface Factory {

        fun create(participation: ActivityParticipation): ActivityAcceptRejectViewModel

    }
}
