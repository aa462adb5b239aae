/*
 * Builds a DELETE request for an open channel addressed by its URL. It sends no body, params or
 * headers, uses the DEFAULT client profile and has shouldAddToken set to false.
 */
package chat.request

import app.callbacks2.urlEncode
import app.chat.member.User
import app.http.ApiEndpoint
import okhttp3.RequestBody
import app.request.DeleteRequest
import network3.ClientProfile

internal class OpenChannelRequest(
    channelUrl: String
) : DeleteRequest {

    /**
     * The channel URL is URL-encoded before it is placed in the path.
     */
    override val url: String =
        ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl().format(channelUrl.urlEncode())

    /**
     * The body is null, so the request carries only its path.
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
