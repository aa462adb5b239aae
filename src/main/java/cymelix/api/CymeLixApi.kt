/*
 * Declares Retrofit endpoints for managing who is attached to a program agenda meeting: assigning
 * or unassigning a meeting rep, adding or removing associates, and looking up candidates for
 * either. Each call is a suspend function, so callers run it from a coroutine and get back the
 * decoded response body; paths are resolved against the Retrofit base URL.
 */
package cymelix.api

import com.norrovan.cymelix.data.AcceptRejectCymeLixResponse
import com.norrovan.cymelix.data.CymeLixRequest
import com.norrovan.cymelix.data.ManageRepRequest
import com.norrovan.cymelix.data.ManageRepResponse
import com.norrovan.cymelix.data.MeetingColleague
import com.norrovan.cymelix.data.MeetingDetailCymeLixResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CymeLixApi {
    @POST("programAgenda/unAssignMeetingRep")
    suspend fun unAssignMeetingRep(
        @Body manageRepRequest: ManageRepRequest
    ): ManageRepResponse

    @POST("programAgenda/removeAssociate")
    suspend fun removeAssociate(
        @Body cymeLixRequest: CymeLixRequest
    ): MeetingDetailCymeLixResponse

    @GET("programAgenda/findAvailableAssociates")
    suspend fun findAvailableAssociates(
        @Query("meetingId") meetingId: String,
        @Query("norleVikId") norleVikId: String
    ): List<MeetingColleague>

    /**
     * Posts to the same path as removeAssociate but decodes the reply as
     * AcceptRejectCymeLixResponse, so the caller picks the response shape by choosing which method
     * to call.
     */
    @POST("programAgenda/removeAssociate")
    suspend fun removeAssociateAcceptReject(
        @Body cymeLixRequest: CymeLixRequest
    ): AcceptRejectCymeLixResponse

    @POST("programAgenda/addAssociate")
    suspend fun addAssociate(
        @Body cymeLixRequest: CymeLixRequest
    ): MeetingDetailCymeLixResponse

    /**
     * Shares the addAssociate path; only the decoded response type differs.
     */
    @POST("programAgenda/addAssociate")
    suspend fun addAssociateAcceptReject(
        @Body cymeLixRequest: CymeLixRequest
    ): AcceptRejectCymeLixResponse

    @POST("programAgenda/assignMeetingRep")
    suspend fun assignMeetingRep(
        @Body manageRepRequest: ManageRepRequest
    ): ManageRepResponse

    @GET("programAgenda/findMeetingRepForAssignment")
    suspend fun findMeetingRepForAssignment(
        @Query("programAgendaId") programAgendaId: String,
        @Query("orgAdminNorleVikId") orgAdminNorleVikId: String
    ): ManageRepResponse
}
