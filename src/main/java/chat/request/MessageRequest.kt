/*
 * Builds a DELETE request for one message in an open or group channel. The path is chosen by a
 * flag and filled with the encoded channel URL and the message id. The request has no body, params
 * or headers, uses the DEFAULT client profile and has shouldAddToken set to false.
 */
package chat.request

import app.callbacks2.urlEncode
import app.chat.member.User
import app.http.ApiEndpoint
import okhttp3.RequestBody
import app.request.DeleteRequest
import network3.ClientProfile

internal class MessageRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    messageId: Long
) : DeleteRequest {

    override val url: String = if (isOpenChannel) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl()
            .format(channelUrl.urlEncode(), messageId)
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl()
            .format(channelUrl.urlEncode(), messageId)
    }

    /**
     * The body is null here, whereas FeedbackRequest sends an empty JSON object.
     */
    override fun body(): RequestBody? = null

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
