/*
 * Sets out what a schedule details screen model exposes: a screen state flow, shared flows and
 * event streams for the screen to collect, and the click handlers the screen calls. Loading and
 * error display go through the ScopedTaskRunner methods. Both refresh and reload are routed to
 * onRetryClicked. init takes the parcel that picks which schedule details to load.
 */
package app.schedule

import actionstate.ScopedTaskRunner
import app.followup.ScheduleDetailsParcel
import actionstate.ActionState
import app.melretix.ParticipantParcel
import app.streams.EventStream
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ScheduleDetailsView :
    ScopedTaskRunner {

    /** Shows the loader over the screen while an action runs. */
    fun showLoading() = showInProgress()

    /** Shows [error] in the action dialog. */
    fun showError(error: ActionState.Error) = register(error)

    /** Shows the error that [throwable] maps to, with [actionButton] to close it. */
    fun handleError(uiCopiesProvider: UiCopiesFormatter, throwable: Throwable, actionButton: CopyKey) =
        reportError(uiCopiesProvider, throwable, actionButton)

    /**
     * Holds the current screen state, so a new collector gets the latest state at once.
     */
    val stateFlow: StateFlow<ScheduleDetailsViewModel.ScreenState>
    val noShowMarkEvents: SharedFlow<ScheduleDetailsViewModel.NoShowMark>
    val followUpStatusEvents: SharedFlow<ScheduleDetailsViewModel.FollowUpStatus>
    val timerState: SharedFlow<Unit>
    val badgeEvents: SharedFlow<Triple<Int, String, Int>>
    val participantEvents: EventStream<ParticipantParcel>
    val actionEvents: EventStream<Pair<Int, String>>
    val scheduleEvents: EventStream<Unit>
    val pdfEvents: SharedFlow<String>
    val documentEvents: SharedFlow<String>
    val linkEvents: SharedFlow<String>

    fun notifyScheduleChanged()
    fun cancelParticipation()
    fun onRetryClicked()
    fun refresh() = onRetryClicked()
    fun reload() = onRetryClicked()
    fun onRequestFollowUpClicked()
    fun onCymeLixClicked()
    fun onNoteClicked()
    fun onColleagueItemClicked(position: Int)
    fun onEditClicked()
    fun onNoShowClicked()
    fun onParticipantNoteClicked(position: Int)
    fun onColleagueNameClicked(position: Int)
    fun onAttachmentClicked(position: Int)
    /**
     * Takes the position of the outer item and a position within that item.
     */
    fun onParticipantClicked(position: Int, innerPosition: Int)
    fun onParticipantMenuClicked(position: Int, menuPosition: Int)
    fun onBadgeClicked(index: Int, count: Int)

    /**
     * Receives the parcel that picks which schedule details to load.
     */
    fun init(data: ScheduleDetailsParcel)
}
