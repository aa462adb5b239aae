/*
 * Declares the page source the attendee list reads from. The default loadPage passes its arguments
 * straight to fetchAttendeesWithOrg, with filters and participant id required rather than
 * nullable.
 */
package app.attendees.paging

import com.norrovan.attendees.data.AttendeeAndOrgListResponse
import com.norrovan.attendees.data.AttendeeFilterOptions

/** The attendee list's page source ([AttendeeRepository]); PagedListLoader asks it by page. */
interface AttendeeDataSource {
    suspend fun fetchAttendeesWithOrg(
        pageNumber: Int,
        filterOptions: AttendeeFilterOptions?,
        eventParticipantId: String?
    ): AttendeeAndOrgListResponse

    /**
     * Takes non-null filters and participant id and hands them on unchanged, so a caller with both
     * in hand asks for a page by number alone.
     */
    suspend fun loadPage(pageNumber: Int, filterOptions: AttendeeFilterOptions, eventParticipantId: String) =
        fetchAttendeesWithOrg(pageNumber, filterOptions, eventParticipantId)
}
