/*
 * Retrofit service that posts the search criteria as the request body and suspends until the
 * attendee-and-organization response is parsed.
 */
package app.attendee

import com.norrovan.attendees.data.AttendeeAndOrgListResponse
import com.norrovan.attendees.data.AttendeeListRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AttendeeApi {
    @POST("eventOrganization/findBySearchCriteria")
    suspend fun searchAttendees(@Body request: AttendeeListRequest): AttendeeAndOrgListResponse
}
