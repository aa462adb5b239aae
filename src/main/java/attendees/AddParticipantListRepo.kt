/*
 * Repository for the add-participant list: fetches one page of attendees with their organisations
 * through an AttendeeApi obtained from a suspend provider, and forwards screen clearing to the
 * ChatService.
 */
package attendees

import app.chat.channels.AttendeeApi
import app.chat.channels.ChatService
import com.norrovan.chat.core.AttendeeFilterOptions
import com.norrovan.chat.core.AttendeeListRequest
import com.norrovan.chat.data.AttendeeAndOrgListResponse
import injection.SuspendProvider

class AddParticipantListRepo(
    val api: ChatService,
    private val serviceProvider: SuspendProvider<AttendeeApi>
) : AddParticipantListRepoType {
    override suspend fun fetchAttendeesWithOrg(
        pageNumber: Int,
        options: AttendeeFilterOptions,
        parentParticipantId: String,
    ): AttendeeAndOrgListResponse {
        // The provider is queried on every call rather than once at construction.
        val service = serviceProvider.get()
        return service.fetchAttendees(
            AttendeeListRequest(
                pageNumber = pageNumber,
                eventParticipantId = parentParticipantId,
                filterOptions = options,
            )
        )
    }

    override fun clearScreen(screenId: String) = api.clearScreen(screenId)
}
