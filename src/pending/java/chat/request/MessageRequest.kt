package chat.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import app.json.JsonBody
import app.network.DeleteRequest
import network3.ClientProfile

/**
 * Sends a DELETE for one message, with no body; the channel kind selects the open or group
 * endpoint.
 */
internal class MessageRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    messageId: Long
) : DeleteRequest {

    /**
     * The URL is fixed at construction from the channel URL and message id.
     */
    private val url: String = if (isOpenChannel) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl()
            .format(a1_2.n(channelUrl), messageId)
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl()
            .format(a1_2.n(channelUrl), messageId)
    }

    override fun getBody(): JsonBody? = null

    override fun getMultiParams(): Map<String, Collection<String>> = emptyMap()

    override fun getCurrentUser(): User? = null

    override fun isCacheable(): Boolean = true

    override fun getUrl(): String = url

    override fun isBackgroundAllowed(): Boolean = true

    override fun getParams(): Map<String, String>? = null

    override fun isRetryable(): Boolean = true

    override fun getHeaders(): Map<String, String> = emptyMap()

    /**
     * Sends no token and no current user.
     */
    override fun shouldAddToken(): Boolean = false

    override fun isLoggingEnabled(): Boolean = true

    override fun getOkHttpType(): ClientProfile = ClientProfile.DEFAULT
}
