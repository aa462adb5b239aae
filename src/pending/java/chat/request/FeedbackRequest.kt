package chat.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import app.json.JsonBody
import app.json.JsonObject
import app.json.toBody
import app.network.DeleteRequest
import network3.ClientProfile

/**
 * Sends a DELETE for one feedback entry on a message; only group channels are handled.
 */
internal class FeedbackRequest(
    channelUrl: String,
    messageId: Long,
    feedbackId: Long,
) : DeleteRequest {

    /**
     * The arguments fill the format placeholders in order: channel URL, message id, feedback id.
     */
    private val url =
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS_FEEDBACKID.publicUrl()
            .format(a1_2.n(channelUrl), messageId, feedbackId)

    /**
     * Sends an empty JSON object rather than no body, unlike MessageRequest.
     */
    override fun getBody(): JsonBody = JsonObject().toBody()

    override fun getMultiParams(): Map<String, Collection<String>> = emptyMap()

    override fun getCurrentUser(): User? = null

    override fun isCacheable(): Boolean = true

    override fun getUrl(): String = url

    override fun isBackgroundAllowed(): Boolean = true

    override fun getParams(): Map<String, String>? = null

    override fun isRetryable(): Boolean = true

    override fun getHeaders(): Map<String, String> = emptyMap()

    override fun shouldAddToken(): Boolean = false

    override fun isLoggingEnabled(): Boolean = true

    override fun getOkHttpType(): ClientProfile = ClientProfile.DEFAULT
}
