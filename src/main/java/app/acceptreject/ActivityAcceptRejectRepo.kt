/*
 * Sends a participation's new status to the activity API service and returns the service's
 * response unchanged.
 */
package app.acceptreject

import com.norrovan.ap.acceptreject.ActivityAcceptRejectResponse
import com.norrovan.ap.acceptreject.ActivityInvitationAcceptRejectRequest
import injection.SuspendProvider
import participation.ParticipationStatus

class ActivityAcceptRejectRepo(
    private val apiServiceProvider: SuspendProvider<ActivityApiService>
) : ActivityAcceptRejectRepository {



    override suspend fun updateActivityParticipation(
        participationId: String,
        status: ParticipationStatus
    ): ActivityAcceptRejectResponse {


        // The service is fetched from the provider on every call, and any exception from the
        // request reaches the caller.
        return apiServiceProvider.get().acceptReject(
            ActivityInvitationAcceptRejectRequest(participationId, status)
        )
    }
}
