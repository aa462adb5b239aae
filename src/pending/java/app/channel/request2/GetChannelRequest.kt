package app.channel.request2

import androidx.fragment.app.StringUtils
import app.chat.member.User
import network3.ClientProfile
import on.HttpRequest
import app.http.ApiEndpoint

/**
 * Fetches one group channel, asking for members and read and delivery receipts.
 */
class GetChannelRequest(
    private val channelUrl: String,
    private val isPublic: Boolean
) : HttpRequest {

    /**
     * A public lookup needs no auth; a non-public one does.
     */
    private val requireAuth: Boolean = !isPublic

    /**
     * The channel URL is encoded before being put into the path, so reserved characters cannot
     * change the path.
     */
    private val url = ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(isPublic).format(StringUtils.urlEncode(channelUrl))

    override fun multiValueHeaders(): Map<String, Collection<String>> = emptyMap()

    override fun headers(): Map<String, String> = emptyMap()

    override fun clientProfile(): ClientProfile = ClientProfile.DEFAULT

    override fun userInfo(): User? = null

    override fun isBodyRequired(): Boolean = false

    override fun endpoint(): String = url

    override fun requiresAuth(): Boolean = requireAuth

    override fun requiresSession(): Boolean = true

    override fun useSsl(): Boolean = true

    /**
     * A LinkedHashMap keeps the query parameters in insertion order.
     */
    override fun params(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["member"] = "true"
        params["show_read_receipt"] = "true"
        params["show_delivery_receipt"] = "true"
        return params
    }

    override fun shouldRetry(): Boolean = true
}
