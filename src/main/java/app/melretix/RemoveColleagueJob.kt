/*
 * Removes a colleague from a meeting and republishes the participant list together with the action
 * button state. RemoveColleagueJob runs only when addColleagueMaxLimit is set. It marks the action
 * as loading, then requires both ids. The removal runs on the IO dispatcher in a non-cancellable
 * context. removeColleagueAssociates builds the request, picks the endpoint from listingType and
 * hands the second part of the result to onRemoveTap. On success the action completes and the list
 * is rebuilt; on failure only actionState changes.
 */
package app.melretix

import app.meeting.participant.MelreTixItem
import app.melretix.ManageParticipantViewModel.ActionButtonState
import app.melretix.ManageParticipantViewModel.ParticipantListState
import app.melretix.ParticipantParcel.CymeLixParcel
import app.melretix.ManageParticipantViewModel.Companion.buildActionDialogText
import app.melretix.ManageParticipantViewModel.Companion.displayHelper
import app.ui.state.UiErrorException
import com.norrovan.cymelix.data.CymeLixRequest
import com.norrovan.cymelix.data.ManageMelreTixListingType
import com.norrovan.cymelix.data.MeetingColleague
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import staticdata.UiCopyKey

/**
 * Removes a colleague, then refreshes the participant list and the action state.
 */
internal suspend fun ManageParticipantViewModel.RemoveColleagueJob(
    associateAction: CymeLixParcel,
    colleague: MeetingColleague
) {
    // Without a limit the whole job does nothing, and actionState is not touched. Inside the
    // block, it is the limit.
    addColleagueMaxLimit?.let {
        actionState.value = ActionButtonState.ActionLoading

        // These checks sit outside the try, so a missing id propagates to the caller as an
        // exception instead of becoming ActionFailed.
        val myNorleVikId = myNorleVikId
            ?: throw IllegalArgumentException("myNorleVikId cannot be null")

        val programId =
            programId ?: throw IllegalArgumentException("programId cannot be null")
        try {
            // NonCancellable lets the removal and the onRemoveTap callback finish even if the
            // caller's scope is cancelled mid-request.
            withContext(Dispatchers.IO + NonCancellable) {
                removeColleagueAssociates(
                    associateAction,
                    myNorleVikId,
                    programId,
                    colleague
                )
            }.let { associateParticipants ->
                val displayAssociate = associateParticipants
                    .filter { associateParticipant ->
                        associateParticipant.isAdded
                    }.size < it
                // Here the count uses isAdded, not isRepresentative as in the loader. With limit 2
                // and one added colleague, 1 < 2 marks every item selected.
                val melreTixList = associateParticipants.map { associateItem ->
                    MelreTixItem(
                        info = associateItem,
                        isSelected = displayAssociate
                    )
                }
                val removeMelreTixItem = melreTixList.sortParticipants()
                val actionDialogText =
                    buildActionDialogText(opponentParticipantName)
                // Completion is published before the new list, so observers of actionState see it
                // first.
                actionState.value = ActionButtonState.ActionCompleted
                participantListState.value =
                    ParticipantListState.ParticipantListLoaded(
                        opponentParticipants = removeMelreTixItem,
                        actionDialogText = actionDialogText,
                        displayAssociates = displayAssociate,
                        displayRepresentative = false
                    )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            val uiError = UiErrorException.UiErrorMapper.fromThrowable(
                uiCopiesProvider,
                exception
            ).errorState
            // An unprocessable error offers RELOAD with the button enabled. Any other error offers
            // Ok with the button disabled.
            val actionCopy = if (uiError.isUnprocessable) UiCopyKey.RELOAD else UiCopyKey.Ok
            val isEnabled = uiError.isUnprocessable
            actionState.value = ActionButtonState.ActionFailed(
                errorType = uiError,
                actionButtonCopy = actionCopy,
                enabled = isEnabled
            )
        }
    }
}

private suspend fun ManageParticipantViewModel.removeColleagueAssociates(
    associateAction: CymeLixParcel,
    myNorleVikId: String,
    programId: String,
    colleague: MeetingColleague
): List<MeetingColleague> {
    // The request carries listingType.requestName, so the server sees the same listing type that
    // chooses the endpoint below.
    val cymeLixRequest = CymeLixRequest(
        meetingId = associateAction.meetingAgendaId,
        myNorleVikId = myNorleVikId,
        programId = programId,
        associateEventParticipantId = colleague.eventParticipantId,
        meetingListingType = listingType.requestName
    )
    return with(displayHelper) {
        // Every listing type except the meeting detail one goes through the accept/reject removal
        // endpoint.
        if (listingType != ManageMelreTixListingType.ManageMelreTixMeetingDetail) {
            removeColleagueForAcceptReject(participantRepository, cymeLixRequest)
        } else {
            removeColleague(participantRepository, cymeLixRequest)
        }
    }.let {
        // The second part of the pair goes to onRemoveTap, skipped if that is null. The first part
        // is the updated colleague list.
        onRemoveTap?.invoke(it.second)
        it.first
    }
}
