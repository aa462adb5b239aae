/*
 * Declares one Retrofit call that posts an accept or reject of an activity invitation; being
 * suspend, it returns the parsed response or throws on a failed call.
 */
package app.acceptreject

import com.norrovan.ap.acceptreject.ActivityAcceptRejectResponse
import com.norrovan.ap.acceptreject.ActivityInvitationAcceptRejectRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for answering an activity invitation.
 */
interface ActivityApiService {
    /**
     * A relative path, resolved against the Retrofit instance's base URL.
     */
    @POST("myExperience/activitySelection/invitation/acceptReject")
    suspend fun acceptReject(@Body request: ActivityInvitationAcceptRejectRequest): ActivityAcceptRejectResponse
}
