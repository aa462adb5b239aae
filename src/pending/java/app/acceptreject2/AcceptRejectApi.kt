package app.acceptreject2

import com.norrovan.acceptreject.data.AcceptAllRequest
import com.norrovan.acceptreject.data.AcceptMeetingActionResponse
import com.norrovan.acceptreject.data.AcceptRejectActionRequest
import com.norrovan.acceptreject.data.AcceptRejectListResponse
import annotations.a_2
import annotations.f_2
import annotations.o_2
import annotations.s_2
import annotations.t_2

interface AcceptRejectApi  {

    /**
     * The only call here with a nullable argument. It is passed through t_2 rather than the path
     * or body.
     */
    @f_2("programAgenda/findAllForOrgAdminForAssignment")
    suspend fun findAllForAssignment(@t_2("orgAdminNorleVikId") orgAdminParticipantId: String?):
            AcceptRejectListResponse


    /**
     * The s_2 name and the path placeholder must stay identical.
     */
    @o_2("event/participation/acceptRejectListing/{eventParticipantId}")
    suspend fun getAcceptRejectList(@s_2("eventParticipantId") eventParticipantId: String):
            AcceptRejectListResponse
    @o_2("event/participation/acceptAll")
    suspend fun acceptAll(@a_2 request: AcceptAllRequest): Unit
    /**
     * Status updates use the program path, while the listing calls use event paths.
     */
    @o_2("program/participation/updateStatus")
    suspend fun updateParticipationStatus(@a_2 request: AcceptRejectActionRequest): AcceptMeetingActionResponse
}
