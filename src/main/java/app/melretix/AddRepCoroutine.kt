/*
 * Runs the representative assignment on the IO dispatcher and hands the response's meeting to
 * onAddTap on the main thread. The value onAddTap returns is stored in colleagueCount, which
 * becomes uiVersion on the next request. The returned reps are then mapped to items and published
 * with the representative view enabled. The actionState handling matches the colleague path.
 */
package app.melretix

import app.meeting.participant.MelreTixItem
import app.ui.state.UiErrorException
import com.norrovan.cymelix.data.ManageRepRequest
import com.norrovan.cymelix.data.MeetingRep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionCompleted
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionFailed
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionLoading
import app.melretix.ManageParticipantViewModel.ParticipantListState.ParticipantListLoaded
import app.melretix.ManageParticipantViewModel.Companion.buildActionDialogText
import app.melretix.ManageParticipantViewModel.Companion.displayHelper
import staticdata.UiCopyKey

/**
 * Assigns a meeting representative and reloads the list. At most one rep may be added, so any
 * added rep disables further adds.
 */
internal suspend fun ManageParticipantViewModel.AddRepCoroutine(
    repParcel: ParticipantParcel.ManageMeetingRepParcel,
    rep: MeetingRep,
    programId: String
) {
    // There is no limit check here, so loading is shown at once.
    actionState.value = ActionLoading
    try {
        val response = withContext(Dispatchers.IO) {
            val request = ManageRepRequest(
                meetingId = repParcel.meetingAgendaId,
                orgAdminNorleVikId = programId,
                norleVikId = rep.norleVikId,
                uiVersion = colleagueCount ?: 0
            )
            val response = displayHelper.assignMeetingRepresentative(
                participantRepository, request
            )
            // Store the count returned by the listener
            withContext(Dispatchers.Main) {
                // A null onAddTap stores null here, which makes the next request send 0.
                colleagueCount = onAddTap?.invoke(response.meeting)
            }
            response
        }

        // Process response
        val meetingReps = response.meetingReps
        // With reps A (added) and B (not added), hasAddedRep is true and both items are marked as
        // not addable.
        val hasAddedRep = meetingReps.any { it.isAdded }
        val hasAddPermission = !hasAddedRep
        
        val melreTix = meetingReps.map {
            MelreTixItem(it, hasAddPermission)
        }.sortParticipants()

        // Build action text from the opponent participant name
        val errorMessage = buildActionDialogText(opponentParticipantName)

        actionState.value = ActionCompleted
        // displayRepresentative is true here, unlike the colleague path.
        participantListState.value = ParticipantListLoaded(
            opponentParticipants = melreTix,
            actionDialogText = errorMessage,
            displayAssociates = hasAddPermission,
            displayRepresentative = true
        )
    } catch (exception: Exception) {
        exception.printStackTrace()
        // Errors are mapped through UiErrorMapper exactly as in the colleague path, using the same
        // RELOAD or Ok choice.
        val errorModel = UiErrorException.UiErrorMapper.fromThrowable(uiCopiesProvider, exception).errorState
        actionState.value = ActionFailed(
            errorType = errorModel,
            actionButtonCopy = if(errorModel.isUnprocessable) UiCopyKey.RELOAD else UiCopyKey.Ok,
            enabled = errorModel.isUnprocessable
        )
    }
}
