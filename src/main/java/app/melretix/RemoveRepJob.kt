/*
 * Unassigns a meeting representative and republishes the list and the action state. RemoveRepJob
 * marks the action as loading, then runs removeRepAssociates on the IO dispatcher in a
 * non-cancellable context. That helper sends colleagueCount as the request's uiVersion. It then
 * passes the response's meeting to onAddTap and stores the returned value back in colleagueCount,
 * so the next request carries the updated count. Failures only change actionState, to
 * ActionFailed.
 */
package app.melretix

import app.meeting.participant.MelreTixItem
import app.melretix.ManageParticipantViewModel.ActionButtonState
import app.melretix.ManageParticipantViewModel.ParticipantListState
import app.melretix.ParticipantParcel.ManageMeetingRepParcel
import app.melretix.ManageParticipantViewModel.Companion.buildActionDialogText
import app.melretix.ManageParticipantViewModel.Companion.displayHelper
import app.ui.state.UiErrorException
import com.norrovan.cymelix.data.ManageRepRequest
import com.norrovan.cymelix.data.ManageRepResponse
import com.norrovan.cymelix.data.MeetingRep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import staticdata.UiCopyKey

/**
 * Removes a representative: sends the rep request, refreshes the list and updates the count.
 */
internal suspend fun ManageParticipantViewModel.RemoveRepJob(
    action: ManageMeetingRepParcel,
    rep: MeetingRep,
    repId: String
) {
    actionState.value = ActionButtonState.ActionLoading
    try {
        withContext(Dispatchers.IO + NonCancellable) {
            removeRepAssociates(action, repId, rep)
        }.let { assignMeetingRep ->
            val displayRepresentative =
                assignMeetingRep.meetingReps.any { participant -> participant.isAdded }
            // Each item is selected only when no returned representative is still added. For
            // example, one added rep leaves all items unselected.
            val melreTixList =
                assignMeetingRep.meetingReps.map { associateItem ->
                    MelreTixItem(
                        info = associateItem,
                        isSelected = displayRepresentative.not()
                    )
                }
            val removeMelreTixItem = melreTixList.sortParticipants()
            val actionDialogText =
                buildActionDialogText(opponentParticipantName)
            actionState.value = ActionButtonState.ActionCompleted
            // displayAssociates reuses the inverted flag, and displayRepresentative stays false.
            participantListState.value =
                ParticipantListState.ParticipantListLoaded(
                    opponentParticipants = removeMelreTixItem,
                    actionDialogText = actionDialogText,
                    displayAssociates = displayRepresentative.not(),
                    displayRepresentative = false
                )
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        val uiError = UiErrorException.UiErrorMapper.fromThrowable(
            uiCopiesProvider,
            exception
        ).errorState
        // An unprocessable error offers RELOAD with the button enabled. Otherwise it offers OK
        // with the button disabled.
        val actionCopy = if (uiError.isUnprocessable) UiCopyKey.RELOAD else UiCopyKey.OK
        val isEnabled = uiError.isUnprocessable
        actionState.value = ActionButtonState.ActionFailed(
            errorType = uiError,
            actionButtonCopy = actionCopy,
            enabled = isEnabled
        )
    }
}

private suspend fun ManageParticipantViewModel.removeRepAssociates(
    action: ManageMeetingRepParcel,
    repId: String,
    rep: MeetingRep
): ManageRepResponse {
    // A null count is sent as 0.
    val uiVersion = colleagueCount ?: 0
    val manageRepRequest = ManageRepRequest(
        meetingId = action.meetingAgendaId,
        orgAdminNorleVikId = repId,
        norleVikId = rep.norleVikId,
        uiVersion = uiVersion
    )
    val response =
        with(displayHelper) {
            unAssignMeetingRepresentative(participantRepository, manageRepRequest)
        }
    // This keeps the count update from being cancelled once the response has arrived.
    withContext(NonCancellable) {
        removeRepCountCallback(response)
    }
    return response
}

private suspend fun ManageParticipantViewModel.removeRepCountCallback(response: ManageRepResponse) {
    // If onAddTap is null, colleagueCount becomes null, so the next request sends 0.
    colleagueCount = onAddTap?.invoke(response.meeting)
}
