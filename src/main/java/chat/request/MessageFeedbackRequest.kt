/*
 * Creates new feedback on a group channel message by POSTing the rating label and the comment. Its
 * URL carries no feedback id, which sets it apart from the PUT request that updates an existing
 * entry.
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
import app.request.PostRequest

class MessageFeedbackRequest(
    channelUrl: String,
    messageId: Long,
    private val feedbackRating: Rating,
    private val comment: String?
) : PostRequest {
    /**
     * The URL is built once, from the encoded channel URL and the message id, and there is no
     * open-channel variant.
     */
    private val requestUrl: String = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS.publicUrl().format(channelUrl.urlEncode(), messageId)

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
