package chat.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import app.json.JsonBody
import app.network.DeleteRequest
import network3.ClientProfile

/**
 * Sends a DELETE to the channel endpoint with no body and no query parameters.
 */
internal class OpenChannelRequest(
    channelUrl: String
) : DeleteRequest {

    /**
     * The channel URL passes through a1_2.n before it is placed in the path.
     */
    private val url: String =
        ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl().format(a1_2.n(channelUrl))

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
     * No token is requested, and no current user is attached either.
     */
    override fun shouldAddToken(): Boolean = false

    override fun isLoggingEnabled(): Boolean = true

    override fun getOkHttpType(): ClientProfile = ClientProfile.DEFAULT
}
