package app.acceptreject2

import com.norrovan.acceptreject.data.AcceptAllRequest
import com.norrovan.acceptreject.data.AcceptMeetingActionResponse
import com.norrovan.acceptreject.data.AcceptRejectActionRequest
import com.norrovan.acceptreject.data.AcceptRejectListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AcceptRejectApi  {

    /**
     * The only call here with a nullable argument. It is passed as a @Query parameter rather than in the path
     * or body.
     */
    @GET("programAgenda/findAllForOrgAdminForAssignment")
    suspend fun findAllForAssignment(@Query("orgAdminNorleVikId") orgAdminParticipantId: String?):
            AcceptRejectListResponse


    /**
     * The @Path name and the path placeholder must stay identical.
     */
    @POST("event/participation/acceptRejectListing/{eventParticipantId}")
    suspend fun getAcceptRejectList(@Path("eventParticipantId") eventParticipantId: String):
            AcceptRejectListResponse
    @POST("event/participation/acceptAll")
    suspend fun acceptAll(@Body request: AcceptAllRequest): Unit
    /**
     * Status updates use the program path, while the listing calls use event paths.
     */
    @POST("program/participation/updateStatus")
    suspend fun updateParticipationStatus(@Body request: AcceptRejectActionRequest): AcceptMeetingActionResponse
}
