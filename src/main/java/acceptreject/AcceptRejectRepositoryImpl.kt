/*
 * Wraps the accept/reject API in suspend calls, asking the provider for the API again on every
 * call. Each method passes its argument to one endpoint; only the status update reshapes the
 * reply.
 */
package acceptreject

import app.agenda2.AcceptRejectProgramAgenda
import com.norrovan.acceptreject.data.AcceptAllRequest
import com.norrovan.acceptreject.data.AcceptRejectActionRequest
import com.norrovan.acceptreject.data.AcceptRejectListResponse
import app.acceptreject2.AcceptRejectApi
import injection.SuspendProvider

class AcceptRejectRepo(
    private val meetingsApiService: SuspendProvider<AcceptRejectApi>
) : AcceptRejectRepository {

    suspend fun fetchAcceptRejectListResponse(myNorleVikId: String): AcceptRejectListResponse = meetingsApiService.get(
    ).getAcceptRejectList(
        eventParticipantId = myNorleVikId
    )

    /**
     * The same id is passed as the organising admin's participant id, not as an event participant
     * id.
     */
    suspend fun fetchAllMeetingAssignments(myNorleVikId: String): AcceptRejectListResponse = meetingsApiService.get(
    ).findAllForAssignment(
        orgAdminParticipantId = myNorleVikId
    )

    /**
     * The reply is turned into an agenda by calling withColleagues on its meeting with its
     * associates.
     */
    suspend fun updateStatus(
        request: AcceptRejectActionRequest
    ): AcceptRejectProgramAgenda = meetingsApiService.get().updateParticipationStatus(
        request
    ).run { meeting.withColleagues(associates) }

    suspend fun acceptAllMeetings(request: AcceptAllRequest) {
        meetingsApiService.get().acceptAll(request = request)
    }
}
