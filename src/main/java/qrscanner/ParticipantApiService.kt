/*
 * Retrofit turns each suspend function into one HTTP request. Its relative path is resolved
 * against the base URL of the Retrofit instance that builds the interface. A {…} segment is filled
 * from the @Path argument of the same name, and a @Body argument is serialised by that instance's
 * converter. A non-success response surfaces as an exception thrown from the suspending call, not
 * as a null result.
 */
package qrscanner

import com.norrovan.ap.nortavia.data.AddParticipantViaBadgeScan
import com.norrovan.ap.nortavia.data.CommonActivityNortaViaResponse
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import com.norrovan.ap.nortavia.data.MarkAttendanceRequest
import com.norrovan.ap.nortavia.data.MarkAttendanceViaScanRequest
import com.norrovan.ap.nortavia.data.NotifyActivityParticipant
import com.norrovan.ap.nortavia.data.NotifyOrgParticipantRequest
import com.norrovan.ap.nortavia.data.QrScannerResponseType
import com.norrovan.ap.nortavia.data.UpdateParticipationRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The event platform's calls on an activity's participants: lists, attendance, badge scans. */
interface ParticipantApiService {
    /**
     * The activity id is put into the path; the cancelled variant below returns the same response
     * type, for the cancelled participations.
     */
    @GET("myExperience/activity/{activityId}/participation")
    suspend fun fetchParticipants(@Path("activityId") activityId: String): CommonActivityNortaViaResponse

    @GET("myExperience/activity/{activityId}/participation/cancelled")
    suspend fun fetchCancelledParticipants(@Path("activityId") activityId: String): CommonActivityNortaViaResponse

    @GET("myExperience/activity/{activityId}/notifyParticipants")
    suspend fun fetchNotifyParticipants(@Path("activityId") activityId: String): List<NotifyActivityParticipant>

    @POST("myExperience/activity/participation/markAttendance")
    suspend fun markAttendance(@Body request: MarkAttendanceRequest): CommonActivityParticipant

    @POST("myExperience/activity/participation/update")
    suspend fun updateParticipation(@Body request: UpdateParticipationRequest): CommonActivityParticipant

    /**
     * Declared with no return type, so only the request's success matters; the participation id
     * goes into the path and no body is sent.
     */
    @POST("myExperience/activity/participation/{id}/resendInvite")
    suspend fun resendInvite(@Path("id") activityParticipantId: String)

    @POST("myExperience/activity/notifyOrganization")
    suspend fun notifyOrganization(@Body request: NotifyOrgParticipantRequest)

    /**
     * Returns the scanner's outcome type rather than a participant, unlike the badge-scan add
     * below, which returns the participation it created.
     */
    @POST("myExperience/activity/participation/markAttendanceViaScan")
    suspend fun markAttendanceViaScanByActivityAdmin(@Body request: MarkAttendanceViaScanRequest): QrScannerResponseType

    @POST("myExperience/activity/participation/addViaBadgeScan")
    suspend fun addParticipationViaBadgeScan(@Body scan: AddParticipantViaBadgeScan): CommonActivityParticipant
}
