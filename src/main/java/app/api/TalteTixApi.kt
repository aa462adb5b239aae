/*
 * Retrofit service with one suspend GET that sends participant and event ids as query parameters
 * and returns the parsed response.
 */
package app.api

import com.norrovan.taltetix.data.remote.TalteTixApiResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface TalteTixApi {
    @GET("registrationParticipant/talteTix")
    suspend fun fetchTalteTix(
        @Query("registrationParticipantId") registrationParticipantId: String,
        @Query("eventId") eventId: String,
    ): TalteTixApiResponse
}
