package app.openchannel.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import apirequest.HttpRequest

/**
 * Request for a single open channel; when isAuth is false, authentication becomes optional.
 */
internal class OpenChannelUrlParams(channelUrl: String?, isAuth: Boolean) : HttpRequest {
    override val isAuthOptional: Boolean = !isAuth
    override val user: User? get() = null

    /**
     * The channel URL passes through a1_2.n before being formatted into the endpoint path.
     */
    val url: String = ApiEndpoint.OPENCHANNELS_CHANNELURL.url(isAuth).format(a1_2.n(channelUrl))
    override val publicUrl: String get() = url

    override fun getParams(): Map<String, String>? = null
}
