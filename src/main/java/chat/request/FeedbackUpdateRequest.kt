/*
 * Builds a PUT request that changes one existing feedback entry on a group channel message. It
 * sends the new rating label and the comment together as a JSON body.
 */
package chat.request

import app.callbacks2.urlEncode
import app.chat.member.User
import app.http.ApiEndpoint
import app.callbacks2.JsonHelper
import com.google.gson.JsonObject
import okhttp3.RequestBody
import message.Rating
import network3.ClientProfile
import app.request.PutRequest

class FeedbackUpdateRequest(
    channelUrl: String,
    messageId: Long,
    feedbackId: Long,
    private val feedbackRating: Rating,
    private val comment: String?
) : PutRequest {
    /**
     * The endpoint template is filled once, at construction, with the encoded channel URL, then
     * the message id, then the feedback id.
     */
    private val requestUrl: String = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS_FEEDBACKID.publicUrl().format(channelUrl.urlEncode(), messageId, feedbackId)

    override val url: String get() = requestUrl

    override val currentUser: User? get() = null

    override fun body(): RequestBody = JsonObject().apply {
        addProperty("rating", feedbackRating.label())
        JsonHelper.addOptional(this, "comment", comment)
    }.let { JsonHelper.toJsonBody(it) }

    fun getQueryParams(): Map<String, String> = emptyMap()

    fun isAuthorized(): Boolean = false

    fun isSessionRequired(): Boolean = true

    fun isRetryable(): Boolean = true

    fun isJsonBody(): Boolean = true

    fun isCacheable(): Boolean = true

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
}
