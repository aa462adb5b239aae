/*
 * Fetches attendee and organization display profiles from ProfileDisplayApi, taking the API from
 * the SuspendProvider on each call and passing the three identifiers through unchanged; programId
 * may be null.
 */
package app.profile.display

import com.norrovan.profile.display.data.AttendeeDisplayProfileResponse
import com.norrovan.profile.display.data.OrgDisplayProfileResponse
import injection.SuspendProvider
import app.session2.SessionManager

class DisplayProfileRepo(
    val appDataStore: SessionManager,
    private val apiService: SuspendProvider<ProfileDisplayApi>,
) : DetailsData {

    /**
     * Nothing here catches or caches, so any exception from the provider or the network call
     * reaches the caller.
     */
    suspend fun loadParticipantDetails(
        programId: String?,
        participantId: String,
        organizationId: String
    ): AttendeeDisplayProfileResponse {
        return apiService.get().fetchAttendeeDisplayProfile(
            programId,
            participantId,
            organizationId
        )
    }

    suspend fun loadOrgDetails(
        programId: String?,
        participantId: String,
        organizationId: String
    ): OrgDisplayProfileResponse {
        return apiService.get().fetchOrgDisplayProfile(
            programId,
            participantId,
            organizationId
        )
    }

}
