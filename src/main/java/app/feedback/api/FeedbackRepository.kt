/*
 * Suspend contract for saving a feedback form and fetching one by id, so callers must run it
 * inside a coroutine.
 */
package app.feedback.api

import com.norrovan.feedback.data.request.SaveFormRequest
import com.norrovan.feedback.data.response.FeedbackResponse

/**
 * Use case for feedback forms.
 */
interface FeedbackRepository {
    suspend fun saveForm(request: SaveFormRequest)
    suspend fun fetchForm(eventId: String): FeedbackResponse

}
