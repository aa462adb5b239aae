/*
 * Calls the CymeLix API for both participant modes and turns each response into a pair of a
 * participant list and a related meeting value. A fresh API instance is taken from the provider on
 * every call. The mode-specific operation objects reach these methods by casting a
 * ParticipantRepository to this class.
 */
package app.meeting.participant

import com.norrovan.cymelix.data.CymeLixRequest
import com.norrovan.cymelix.data.ManageRepRequest
import com.norrovan.cymelix.data.ManageRepResponse
import com.norrovan.cymelix.data.MeetingColleague
import com.norrovan.cymelix.data.MeetingRep
import injection.SuspendProvider
import cymelix.api.CymeLixApi

/**
 * Participant manager repo
 */
class ManageParticipantRepo(
    private val apiService: SuspendProvider<CymeLixApi>,
) : ParticipantRepository {

    /*** Colleague ***/

    suspend fun addColleague(request: CymeLixRequest): Pair<List<MeetingColleague>, Any> =
        apiService.get().addAssociate(request).run {
            // Plain add and remove responses supply meetingDetail as the second value.
            associates to meetingDetail
        }

    suspend fun addColleagueForAcceptReject(request: CymeLixRequest): Pair<List<MeetingColleague>, Any> =
        apiService.get().addAssociateAcceptReject(request).run {
            // Accept/reject responses expose meeting instead of meetingDetail, so these calls pair
            // the colleagues with meeting.
            associates to meeting
        }

    suspend fun removeColleague(request: CymeLixRequest): Pair<List<MeetingColleague>, Any> =
        apiService.get().removeAssociate(request).run {
            associates to meetingDetail
        }

    suspend fun removeColleagueForAcceptReject(request: CymeLixRequest): Pair<List<MeetingColleague>, Any> =
        apiService.get().removeAssociateAcceptReject(request).run {
            associates to meeting
        }

    /**
     * No meeting value comes with the available colleagues, so the second element is always null.
     */
    suspend fun loadColleagues(
        meetingAgendaId: String,
        myNorleVikId: String,
    ): Pair<List<MeetingColleague>, Nothing?> =
        apiService.get().findAvailableAssociates(meetingAgendaId, myNorleVikId) to null


    /*** Meeting representative ***/

    suspend fun assignMeetingRepresentative(request: ManageRepRequest): ManageRepResponse =
        apiService.get().assignMeetingRep(request)

    /**
     * Representative assignment calls return the API response as is, without pairing.
     */
    suspend fun unAssignMeetingRepresentative(request: ManageRepRequest): ManageRepResponse =
        apiService.get().unAssignMeetingRep(request)

    suspend fun loadAllMeetingReps(
        meetingAgendaId: String,
        orgParticipantId: String,
    ): Pair<List<MeetingRep>, Any?> =
        apiService.get().findMeetingRepForAssignment(meetingAgendaId, orgParticipantId).run {
            // Unlike the colleague results, the second element here is typed as nullable.
            meetingReps to meeting
        }

}
