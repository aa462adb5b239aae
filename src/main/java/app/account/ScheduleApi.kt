/*
 * Declares the Retrofit endpoints for reading program agendas and acting on meetings within them.
 * Agendas are listed and detailed either for one event participant or for one program
 * organization, both through GET query parameters. The four POST calls send a request object as
 * the body. Every call is a suspend function, so it must run in a coroutine, and a non-2xx reply
 * is thrown as an exception rather than returned.
 */
package app.account

import com.norrovan.meetings.data.request.CancelParticipationRequest
import com.norrovan.meetings.data.request.FollowUpRequest
import com.norrovan.meetings.data.request.MarkNoShowRequest
import com.norrovan.meetings.data.request.RemindColleagueRequest
import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import com.norrovan.meetings.data.response.ScheduleListingResponse
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ScheduleApi {

    @GET("programAgenda/findAll")
    suspend fun fetchParticipantAgendas(
        @Query("eventParticipantId") eventParticipantId: String,
    ): ScheduleListingResponse

    @GET("programAgenda/findDetail")
    suspend fun fetchParticipantAgendaDetail(
        @Query("eventParticipantId") eventParticipantId: String,
        @Query("agendaId") agendaId: String,
    ): ScheduleDetailsResponse

    @GET("programAgenda/findAllByOrganization")
    suspend fun fetchOrganizationAgendas(
        @Query("programOrganizationId") programOrganizationId: String,
    ): ScheduleListingResponse

    @GET("programAgenda/findDetailByProgramOrganization")
    suspend fun fetchAgendaDetail(
        @Query("agendaId") agendaId: String,
        @Query("programOrganizationId") programOrganizationId: String?,
    ): ScheduleDetailsResponse

    @POST("event/participation/markMeetingAsNoShow")
    suspend fun markNoShow(@Body request: MarkNoShowRequest): ScheduleProgramAgenda

    /**
     * Returns Unit, so any response body is ignored and only success or a thrown error tells the
     * caller the outcome.
     */
    @POST("programParticipation/sendAssociateReminder")
    suspend fun sendAssociateReminder(@Body request: RemindColleagueRequest)

    @POST("event/participation/requestFollowup")
    suspend fun requestFollowUp(@Body request: FollowUpRequest): ScheduleProgramAgenda

    @POST("myExperience/activity/cancelParticipationByParticipant")
    suspend fun cancelParticipation(@Body request: CancelParticipationRequest)
}
