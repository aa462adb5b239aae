/*
 * Adds a colleague to a meeting, then republishes the participant list. actionState moves from
 * loading to completed or failed. A CymeLixRequest goes to one of two displayHelper calls, chosen
 * by listingType. Each call returns a participant list and a count, and the count is passed to
 * onRemoveTap on the main thread. The number of added entries in the list, checked against
 * addColleagueMaxLimit, decides whether further adds are allowed, and that one flag is applied to
 * every item and to the loaded state.
 */
package app.melretix

import app.meeting.participant.MelreTixItem
import app.ui.state.UiErrorException
import com.norrovan.cymelix.data.CymeLixRequest
import com.norrovan.cymelix.data.ManageMelreTixListingType
import com.norrovan.cymelix.data.MeetingColleague
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionCompleted
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionFailed
import app.melretix.ManageParticipantViewModel.ActionButtonState.ActionLoading
import app.melretix.ManageParticipantViewModel.ParticipantListState.ParticipantListLoaded
import app.melretix.ManageParticipantViewModel.Companion.buildActionDialogText
import app.melretix.ManageParticipantViewModel.Companion.displayHelper
import staticdata.UiCopyKey

internal suspend fun ManageParticipantViewModel.AddColleagueCoroutine(
    associate: ParticipantParcel.CymeLixParcel,
    colleague: MeetingColleague
) {
    // A null limit returns before loading is shown, so no state changes and no request is sent.
    val maxLimit = addColleagueMaxLimit ?: return
    actionState.value = ActionLoading
    // These throws sit outside the try, so a missing id leaves actionState at ActionLoading and
    // the exception reaches the caller instead of becoming ActionFailed.
    val primaryParticipantId = myNorleVikId ?: throw IllegalArgumentException("myNorleVikId cannot be null")
    val currentProgramId = programId ?: throw IllegalArgumentException("programId cannot be null")
    
    try {
        // The block's value is the list from whichever branch runs, with the repository call on
        // the IO dispatcher.
        val response = withContext(Dispatchers.IO) {
            val request = CymeLixRequest(
                meetingId = associate.meetingAgendaId,
                myNorleVikId = primaryParticipantId,
                programId = currentProgramId,
                associateEventParticipantId = colleague.eventParticipantId,
                meetingListingType = listingType.requestName
            )
            
            // Only the meeting-detail listing uses addColleague; every other listing type goes
            // through addColleagueForAcceptReject.
            if (listingType == ManageMelreTixListingType.ManageMelreTixMeetingDetail) {
                val (response, count) = displayHelper.addColleague(participantRepository, request)
                // Report the returned count to the listener
                withContext(Dispatchers.Main) {
                    onRemoveTap?.invoke(count)
                }
                response
            } else {
                val (response, count) = displayHelper.addColleagueForAcceptReject(participantRepository, request)
                // Report the returned count to the listener
                withContext(Dispatchers.Main) {
                    onRemoveTap?.invoke(count)
                }
                response
            }
        }
        
        // Count the colleagues already added
        var selectedCount = response.filter { it.isAdded }.size
        
        // Strict less-than: with maxLimit 3, two added entries still allow adds, while three block
        // them.
        val hasAddPermission = selectedCount < maxLimit
        // Every item gets the same permission flag before sortParticipants orders the list.
        val repList = response.map {
            MelreTixItem(it, hasAddPermission)
        }.sortParticipants()
        
        // Build action text from the opponent participant name
        val errorMessage = buildActionDialogText(opponentParticipantName)
        
        actionState.value = ActionCompleted
        // displayRepresentative is false on this path, and displayAssociates follows the add
        // permission.
        participantListState.value = ParticipantListLoaded(
            opponentParticipants = repList,
            actionDialogText = errorMessage,
            displayAssociates = hasAddPermission,
            displayRepresentative = false
        )
    } catch (exception: Exception) {
        // Failures from the request, helper or listener end here; unprocessable errors get an
        // enabled RELOAD button, any other error a disabled Ok.
        exception.printStackTrace()
        val errorModel = UiErrorException.UiErrorMapper.fromThrowable(uiCopiesProvider, exception).errorState
        actionState.value = ActionFailed(
            errorType = errorModel,
            actionButtonCopy = if(errorModel.isUnprocessable) UiCopyKey.RELOAD else UiCopyKey.Ok,
            enabled = errorModel.isUnprocessable
        )
    }
}
