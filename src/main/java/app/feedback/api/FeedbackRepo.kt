package app.feedback.api

import com.norrovan.feedback.data.request.SaveFormRequest
import com.norrovan.feedback.data.response.FeedbackResponse
import injection.SuspendProvider

/**
 * Feedback use case implementation.
 * Uses a suspend provider to resolve the FeedbackApi instance.
 *
 * @property feedbackApiService Provider for feedback API access.
 */
class FeedbackRepo(
    private val feedbackApiService: SuspendProvider<FeedbackApi>
) : FeedbackRepository {
    /**
     * Saves a form response.
     *
     * @param request Serialized form payload.
     */
    override suspend fun saveForm(request: SaveFormRequest) {
        // The API is resolved on every call through the suspend provider, so each request asks the
        // provider again.
        feedbackApiService().saveForm(request)
    }

    /**
     * Fetches a form by event participant id.
     *
     * @param eventId Event participant id.
     * @return The fetched feedback response.
     */
    override suspend fun fetchForm(eventId: String): FeedbackResponse {
        // Errors from the provider or the network propagate to the caller unchanged.
        return feedbackApiService().fetchForm(eventId)
    }

}
