/*
 * Describes a GET request for one group channel by its URL, asking the server to include members
 * and read and delivery receipts. The isPublic flag picks the endpoint variant and also decides
 * whether authentication is required.
 */
package app.channel.request2

import java.net.URLEncoder

import app.chat.member.User
import network3.ClientProfile
import app.request.GetRequest
import app.http.ApiEndpoint

class GetGroupChannelRequest(
    private val channelUrl: String,
    private val isPublic: Boolean
) : GetRequest {

    /**
     * Public lookups skip authentication, while non-public ones require it.
     */
    private val requireAuth: Boolean = !isPublic

    /**
     * The channel URL is form-encoded as UTF-8 before String.format substitutes it into the
     * endpoint template, so "a/b" becomes "a%2Fb".
     */
    override val url: String get() = ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(isPublic).format(URLEncoder.encode(channelUrl, "UTF-8"))

    override val listParams: Map<String, Collection<String>> get() = emptyMap()

    override val headers: Map<String, String> get() = emptyMap()

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT

    override val currentUser: User? get() = null

    fun isBodyRequired(): Boolean = false


    fun requiresAuth(): Boolean = requireAuth

    fun requiresSession(): Boolean = true

    fun useSsl(): Boolean = true

    /**
     * Each call builds a fresh LinkedHashMap, which keeps the three flags in insertion order.
     */
    override val params: Map<String, String> get() {
        val params = LinkedHashMap<String, String>()
        params["member"] = "true"
        params["show_read_receipt"] = "true"
        params["show_delivery_receipt"] = "true"
        return params
    }

    fun shouldRetry(): Boolean = true
}
