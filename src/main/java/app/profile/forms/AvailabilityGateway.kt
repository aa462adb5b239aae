package app.profile.forms

import com.norrovan.profile.edit.data.ParticipantAvailabilityResponse
import com.norrovan.profile.edit.data.ParticipantUpdateTimeslotRequest
import com.norrovan.profile.edit.data.PostAvailabilityResponse

/**
 * The store that edit-profile and availability helpers are handed; EditProfileRepoImpl is the one
 * implementation, and the helpers cast to it for the calls they need beyond these.
 */
interface AvailabilityGateway {
    suspend fun getParticipantAvailabilityResponse(userId: String): ParticipantAvailabilityResponse

    suspend fun postParticipantAvailability(participantUpdateTimeslotRequest: ParticipantUpdateTimeslotRequest): PostAvailabilityResponse
}
