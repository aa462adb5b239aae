package app.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import app.net.HttpRequest
import app.util.HashUtils
import network3.ClientProfile

/**
 * Lists operators of one channel; token may be null here, unlike the sibling requests.
 */
class ChannelOperatorsRequest(channelUrl: String, private val limit: Int, private val token: String?, isOIChannel: Boolean) : HttpRequest {
	private val url: String
	override fun listParams(): Map<String, Collection<String>> = emptyMap()
	override fun currentUser(): User? = null
	override fun isAuthRequired(): Boolean = true
	override fun url(): String = url
	override fun isAutoRefresh() = true
	override fun getParams(): Map<String, String> {
		val params = LinkedHashMap<String, String>()
		// A null token is sent as an empty string so the key is always present.
		params["token"] = token ?: ""
		params["limit"] = limit.toString()
		return params
	}
	override fun isLogEnabled() = true
	override fun headers(): Map<String, String> = emptyMap()
	override fun isAckRequired() = false
	override fun isSessionRequired() = true
	override fun clientProfile(): ClientProfile = ClientProfile.DEFAULT
	init {
		// isOIChannel picks the open channel endpoint; otherwise the group channel one is used.
		val endpoint = if (isOIChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS else ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS
		url = HashUtils.format(arrayOf<Any?>(a1_2.n(channelUrl)), 1, endpoint.publicUrl(), "format(this, *args)")
	}
}
