/*
 * Forwards profile and availability reads and writes for org and participant users to
 * EditProfileApi, with one endpoint per method. Each method gets the API from the suspending
 * provider on every call, awaits the matching endpoint and returns its response unchanged. The
 * class keeps no state of its own between calls.
 */
package app.profile.forms

import com.norrovan.profile.edit.data.EditOrgProfileResponse
import com.norrovan.profile.edit.data.EditParticipantProfileResponse
import com.norrovan.profile.edit.data.OrgAvailabilityResponse
import com.norrovan.profile.edit.data.OrgUpdateTimeSlotRequest
import com.norrovan.profile.edit.data.ParticipantAvailabilityResponse
import com.norrovan.profile.edit.data.ParticipantUpdateTimeslotRequest
import com.norrovan.profile.edit.data.PostAvailabilityResponse
import injection.SuspendProvider

class EditProfileRepoImpl(
    private val apiService: SuspendProvider<EditProfileApi>
) : AvailabilityGateway {

    suspend fun getEditOrgProfileResponse(id: String): EditOrgProfileResponse {
        return apiService().getOrgMeetingProfile(id)
    }

    /**
     * Unlike the org variant, the result may be null, and it is passed on exactly as the API
     * returns it.
     */
    suspend fun getEditParticipantProfileResponse(id: String): EditParticipantProfileResponse? {
        return apiService().getParticipantMeetingProfile(id)
    }

    suspend fun getOrgAvailabilityResponse(userId: String): OrgAvailabilityResponse {
        return apiService().fetchOrgAvailability(userId)
    }

    override suspend fun getParticipantAvailabilityResponse(userId: String): ParticipantAvailabilityResponse {
        return apiService().fetchTimeSessions(userId)
    }

    /**
     * Returns nothing, so any result of the update call is discarded.
     */
    suspend fun postOrgAvailability(orgUpdateTimeSlotRequest: OrgUpdateTimeSlotRequest) {
        apiService().updateOrgMeetingAvailability(orgUpdateTimeSlotRequest)
    }

    override suspend fun postParticipantAvailability(participantUpdateTimeslotRequest: ParticipantUpdateTimeslotRequest): PostAvailabilityResponse {
        return apiService().updateParticipantTimeslot(participantUpdateTimeslotRequest)
    }

    suspend fun submitEditOrgProfileForm(form: Map<Any, Any>): EditOrgProfileResponse {
        return apiService().updateOrgProfile(form)
    }

    /**
     * Form fields are sent as the given untyped map, and no keys are checked here.
     */
    suspend fun submitEditParticipantProfileForm(form: Map<Any, Any>): EditParticipantProfileResponse {
        return apiService().initiateParticipantMeetingProfile(form)
    }
}
