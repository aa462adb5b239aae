/*
 * Retrofit service that posts an attendee search request and suspends until the attendee and
 * organization list response arrives.
 */
package app.chat.channels

import com.norrovan.chat.core.AttendeeListRequest
import com.norrovan.chat.data.AttendeeAndOrgListResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AttendeeApi {
    @POST("eventOrganization/findBySearchCriteria")
    suspend fun fetchAttendees(
        @Body request: AttendeeListRequest
    ): AttendeeAndOrgListResponse
}
