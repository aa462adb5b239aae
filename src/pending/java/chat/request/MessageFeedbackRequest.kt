package chat.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import app.callbacks2.JsonHelper
import com.google.gson.JsonObject
import body.JsonBody
import message.Rating
import network3.ClientProfile
import on.ApiRequest

/**
 * Posts a rating and comment for one message. The URL is always the group-channel feedback
 * endpoint, with channelUrl then messageId filled in.
 */
class MessageFeedbackRequest(
    channelUrl: String,
    messageId: Long,
    private val feedbackRating: Rating,
    private val comment: String?
) : ApiRequest {
    private val requestUrl: String = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS.publicUrl().format(a1_2.n(channelUrl), messageId)

    override fun getUrl(): String = requestUrl

    override fun getUser(): User? = null

    override fun getBody(): JsonBody = JsonObject().apply {
        // The rating is sent by its label, not by its enum name.
        addProperty("rating", feedbackRating.label)
        JsonHelper.addOptional(this, "comment", comment)
    }.let { JsonHelper.toJsonBody(it) }

    override fun getQueryParams(): Map<String, String> = emptyMap()

    override fun isAuthorized(): Boolean = false

    override fun isSessionRequired(): Boolean = true

    override fun isRetryable(): Boolean = true

    override fun isJsonBody(): Boolean = true

    override fun isCacheable(): Boolean = true

    override fun getPriority(): ClientProfile = ClientProfile.DEFAULT

}
