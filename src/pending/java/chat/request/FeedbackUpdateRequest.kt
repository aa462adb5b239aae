package chat.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import app.callbacks2.JsonHelper
import com.google.gson.JsonObject
import body.JsonBody
import message.Rating
import network3.ClientProfile
import on.ChannelApiRequest

/**
 * Updates an existing feedback entry. The URL takes channelUrl, messageId and feedbackId in that
 * order.
 */
class FeedbackUpdateRequest(
    channelUrl: String,
    messageId: Long,
    feedbackId: Long,
    private val feedbackRating: Rating,
    private val comment: String?
) : ChannelApiRequest {
    private val requestUrl: String = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS_FEEDBACKID.publicUrl().format(a1_2.n(channelUrl), messageId, feedbackId)

    override fun getUrl(): String = requestUrl

    override fun getUser(): User? = null

    /**
     * Same body shape as MessageFeedbackRequest: the rating label plus the comment.
     */
    override fun getBody(): JsonBody = JsonObject().apply {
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
