package attendees

import com.norrovan.chat.core.AttendeeFilterOptions
import com.norrovan.chat.data.AttendeeAndOrgListResponse
import com.norrovan.core.classes.RegParticipant

/** The answer to a chat invitation. */
enum class InvitationStatus {
    Invited,
    Accepted,
    Declined,
}

/** Pages of attendees and organisations that can be added to a chat. */
interface AddParticipantListRepoType {
    suspend fun fetchAttendeesWithOrg(
        pageNumber: Int,
        options: AttendeeFilterOptions,
        parentParticipantId: String,
    ): AttendeeAndOrgListResponse

    /** Releases the chat connection that the screen took. */
    fun clearScreen(screenId: String)
}

/** The picture the chat shows for the participant; none gives an empty url. */
fun RegParticipant.chatProfileUrl(): String = profileImageUrl.orEmpty()
