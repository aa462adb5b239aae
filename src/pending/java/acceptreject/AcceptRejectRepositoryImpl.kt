package acceptreject

import agenda.ProgramAgenda
import com.norrovan.acceptreject.data.AcceptAllRequest
import com.norrovan.acceptreject.data.AcceptRejectActionRequest
import com.norrovan.acceptreject.data.AcceptRejectListResponse
import meetings.MeetingsApiService
import injection.SuspendProvider

class AcceptRejectRepo(
    private val meetingsApiService: SuspendProvider<MeetingsApiService>
) : AcceptRejectRepository {

    /**
     * Each call resolves the API service through the suspend provider before making the request.
     */
    suspend fun fetchAcceptRejectListResponse(myNorleVikId: String): AcceptRejectListResponse = meetingsApiService(
    ).fetchAcceptRejectList(
        myNorleVikId = myNorleVikId
    )

    suspend fun fetchAllMeetingAssignments(myNorleVikId: String): AcceptRejectListResponse = meetingsApiService(
    ).fetchAllMeetingAssignments(
        myNorleVikId = myNorleVikId
    )

    /**
     * Returns the updated meeting merged with its associates as colleagues, not the raw response.
     */
    suspend fun updateStatus(
        request: AcceptRejectActionRequest
    ): ProgramAgenda = meetingsApiService().updateStatus(
        request
    ).run { meeting.withColleagues(associates) }

    /**
     * The response of the accept-all call is discarded; failures still propagate to the caller.
     */
    suspend fun acceptAllMeetings(request: AcceptAllRequest) {
        meetingsApiService().acceptAll(body = request)
    }
}
