package app.openchannel.request

import java.net.URLEncoder

import app.chat.member.User
import app.http.ApiEndpoint
import app.request.GetRequest

/**
 * Request for a single open channel; when isAuth is false, authentication becomes optional.
 */
internal class GetOpenChannelRequest(channelUrl: String?, isAuth: Boolean) : GetRequest {
    val isAuthOptional: Boolean = !isAuth
    override val currentUser: User? get() = null

    /**
     * The channel URL is URL-encoded before being formatted into the endpoint path.
     */
    override val url: String = ApiEndpoint.OPENCHANNELS_CHANNELURL.url(isAuth).format(URLEncoder.encode(channelUrl, "UTF-8"))

    override val params: Map<String, String> get() = emptyMap()
}
