/*
 * Retrofit interface with two suspend GET calls that fetch display profiles, one for an attendee
 * and one for a program organization. Both take the viewer's ids as query parameters.
 * viewerNorleVikId is nullable, and Retrofit omits a query parameter whose value is null.
 */
package app.profile.display

import com.norrovan.profile.display.data.AttendeeDisplayProfileResponse
import com.norrovan.profile.display.data.OrgDisplayProfileResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ProfileDisplayApi {
    @GET(value = "profile/meeting/getProfileForDisplayByParticipantId")
    suspend fun fetchAttendeeDisplayProfile(
        @Query("viewerNorleVikId") viewerNorleVikId: String?,
        @Query("norleVikId") norleVikId: String,
        @Query("viewerEventParticipantId") viewerEventParticipantId: String
    ): AttendeeDisplayProfileResponse

    @GET(value = "myExperience/programOrganization/getProfileForDisplayByParticipantId")
    suspend fun fetchOrgDisplayProfile(
        @Query("viewerNorleVikId") viewerNorleVikId: String?,
        @Query("programOrganizationId") programOrganizationId: String,
        @Query("viewerEventParticipantId") viewerEventParticipantId: String
    ): OrgDisplayProfileResponse
}
