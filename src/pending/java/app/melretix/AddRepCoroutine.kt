package app.melretix

import app.meeting.participant.MelreTixItem
import app.ui.state.UiErrorException
import com.norrovan.cymelix.data.ManageRepRequest
import com.norrovan.cymelix.data.MeetingRep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import cymelix.ManageMelreTixViewModel.ActionButtonState.ActionCompleted
import cymelix.ManageMelreTixViewModel.ActionButtonState.ActionFailed
import cymelix.ManageMelreTixViewModel.ActionButtonState.ActionLoading
import cymelix.ManageMelreTixViewModel.ParticipantListState.ParticipantListLoaded
import staticdata.UiCopyKey

/**
 * Unassigns a meeting representative and reloads the list. At most one rep may be added, so any
 * added rep disables further adds.
 */
private suspend fun ManageMelreTixViewModel.addRepBody(
    repParcel: ParticipantParcel.MeetingRepParcel,
    rep: MeetingRep,
    programId: String
) {
    actionButtonState.value = ActionLoading
    try {
        val response = withContext(Dispatchers.IO) {
            val request = ManageRepRequest(
                meetingId = repParcel.meetingAgendaId,
                programId = programId,
                repNorleVikId = rep.norleVikId,
                colleagueCount = colleagueCount ?: 0
            )
            val response = cymeLixHelper.unAssignMeetingRepresentative(
                participantRepository, request
            )
            // Store the count returned by the listener
            withContext(Dispatchers.Main) {
                // Overwrites colleagueCount with the listener's result, and that value is sent
                // with the next request. When no listener is set, it becomes null and the next
                // request sends 0.
                colleagueCount = onAddTap?.invoke(response.meeting)
            }
            response
        }

        // Process response
        val meetingReps = response.meetingReps
        val hasAddedRep = meetingReps.any { it.isAdded }
        // Adding is allowed only while no representative in the response is marked added.
        val hasAddPermission = !hasAddedRep
        
        val melreTix = meetingReps.map {
            MelreTixItem(it, hasAddPermission)
        }.sortParticipants()

        // Build action text from the opponent participant name
        val errorMessage = getActionText(opponentParticipantName)

        actionButtonState.value = ActionCompleted
        // Unlike the colleague flow, this state sets addColleagueFlag to true.
        participantListState.value = ParticipantListLoaded(
            participants = melreTix,
            actionText = errorMessage,
            isActionAllowed = hasAddPermission,
            addColleagueFlag = true
        )
    } catch (exception: Exception) {
        exception.printStackTrace()
        val errorModel = UiErrorException.UiErrorMapper.fromThrowable(uiCopiesProvider, exception).errorState
        actionButtonState.value = ActionFailed(
            uiError = errorModel,
            actionButtonText = if(errorModel.isUnprocessable()) UiCopyKey.RELOAD else UiCopyKey.Ok,
            isActionAllowed = errorModel.isUnprocessable()
        )
    }
}
