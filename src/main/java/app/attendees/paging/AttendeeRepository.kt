/*
 * Fetches one page of attendees with their organisations by building an AttendeeListRequest and
 * sending it through an AttendeeApi that comes from a suspending provider.
 */
package app.attendees.paging

import app.attendee.AttendeeApi
import com.norrovan.attendees.data.AttendeeAndOrgListResponse
import com.norrovan.attendees.data.AttendeeFilterOptions
import com.norrovan.attendees.data.AttendeeListRequest
import injection.SuspendProvider

class AttendeeRepository constructor(
    private val serviceProvider: SuspendProvider<AttendeeApi>
) : AttendeeDataSource {
    /**
     * A null filter or participant id fails here, before the request. pageNumber is not checked here.
     */
    override suspend fun fetchAttendeesWithOrg(
        pageNumber: Int,
        filterOptions: AttendeeFilterOptions?,
        eventParticipantId: String?
    ): AttendeeAndOrgListResponse {
        // The provider is asked on every call, before the null checks below run, so a null id or
        // filter still costs a provider lookup before it throws.
        val service = serviceProvider.get()

        return service.searchAttendees(
            AttendeeListRequest(
                pageNumber = pageNumber,
                eventParticipantId = requireNotNull(eventParticipantId),
                filterOptions = requireNotNull(filterOptions)
            )
        )
    }
}
