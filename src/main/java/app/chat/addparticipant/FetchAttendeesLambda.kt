/*
 * Page loader for paged attendee data. For the requested page it fetches attendees with their
 * organizations using fixed filter options. The previous page's response is ignored. The
 * navigator's eventParticipantId is passed as the third argument.
 */
package app.chat.addparticipant

import attendees.AddParticipantListRepo
import com.norrovan.chat.core.AttendeeFilterOptions
import com.norrovan.chat.data.AttendeeAndOrgListResponse

class FetchAttendeesLambda(
    private val viewModel: AddParticipantListViewModel,
    private val filterOptions: AttendeeFilterOptions,
) : suspend (Int, AttendeeAndOrgListResponse?) -> AttendeeAndOrgListResponse {
    override suspend fun invoke(
        page: Int,
        last: AttendeeAndOrgListResponse?,
    ): AttendeeAndOrgListResponse {
        val channelUrl = viewModel.navigator.eventParticipantId
        return (viewModel.channelRepository as AddParticipantListRepo).fetchAttendeesWithOrg(
            pageNumber = page,
            options = filterOptions,
            channelUrl,
        )
    }
}
