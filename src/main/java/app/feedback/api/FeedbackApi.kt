/*
 * Declares a Retrofit service with two suspend HTTP calls: a GET that loads a feedback form and a
 * POST that sends a save request as the body.
 */
package app.feedback.api

import com.norrovan.feedback.data.request.SaveFormRequest
import com.norrovan.feedback.data.response.FeedbackResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FeedbackApi {
    /**
     * The eventId argument is sent as the eventParticipantId query parameter.
     */
    @GET("norleVik/feedbackForm/findByEventParticipantId")
    suspend fun fetchForm(@Query("eventParticipantId") eventId: String): FeedbackResponse

    /**
     * Initiate or update a feedback form.
     */
    @POST("norleVik/feedback/initiateOrUpdate")
    suspend fun saveForm(@Body request: SaveFormRequest)
}
