/*
 * Builds a DELETE request that removes one feedback entry from a group-channel message. The
 * encoded channel URL, the message id and the feedback id are formatted into the path. It sends an
 * empty JSON object as its body, with no query params, headers or current user.
 */
package chat.request

import app.callbacks2.urlEncode
import app.chat.member.User
import app.http.ApiEndpoint
import okhttp3.RequestBody
import com.google.gson.JsonObject
import app.callbacks2.build as toBody
import app.request.DeleteRequest
import network3.ClientProfile

internal class FeedbackRequest(
    channelUrl: String,
    messageId: Long,
    feedbackId: Long,
) : DeleteRequest {

    /**
     * The arguments go in the order channel, message, feedback, which must match the placeholder
     * order of the endpoint template.
     */
    override val url: String =
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS_FEEDBACKID.publicUrl()
            .format(channelUrl.urlEncode(), messageId, feedbackId)

    /**
     * The body is an empty JSON object, not null as in MessageRequest.
     */
    override fun body(): RequestBody = JsonObject().toBody()

    fun getMultiParams(): Map<String, Collection<String>> = emptyMap()

    override val currentUser: User? get() = null

    fun isCacheable(): Boolean = true

    fun isBackgroundAllowed(): Boolean = true

    fun getParams(): Map<String, String>? = null

    fun isRetryable(): Boolean = true

    override val headers: Map<String, String> get() = emptyMap()

    fun shouldAddToken(): Boolean = false

    fun isLoggingEnabled(): Boolean = true

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
}
