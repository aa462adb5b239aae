package app.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import app.net.HttpRequest
import app.util.HashUtils
import network3.ClientProfile

/**
 * Fetches the banned-user list of one channel, using the open or group channel endpoint.
 */
class ChannelBanListRequest(channelUrl: String, private val limit: Int, private val token: String, isOIChannel: Boolean) : HttpRequest {
	private val url: String
	override fun listParams(): Map<String, Collection<String>> = emptyMap()
	override fun currentUser(): User? = null
	override fun isAuthRequired(): Boolean = true
	override fun url(): String = url
	override fun isAutoRefresh() = true
	/**
	 * Insertion order is kept, so token is always sent before limit.
	 */
	override fun getParams(): Map<String, String> {
		val params = LinkedHashMap<String, String>()
		params["token"] = token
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
		val templateType = if (isOIChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_BAN else ApiEndpoint.GROUPCHANNELS_CHANNELURL_BAN
		// The channel URL is passed through a1_2.n before it fills the single endpoint
		// placeholder.
		url = HashUtils.format(arrayOf<Any?>(a1_2.n(channelUrl)), 1, templateType.publicUrl(), "format(this, *args)")
	}
}
