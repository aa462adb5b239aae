/*
 * Builds a GET request for a channel's ban list. The constructor picks the open-channel or
 * group-channel endpoint from a flag and fills it with the encoded channel URL. The token and
 * limit go out as query parameters, with no list parameters, no extra headers and the default
 * client profile.
 */
package app.request

import java.net.URLEncoder

import app.chat.member.User
import app.http.ApiEndpoint
import app.request.GetRequest
import network3.ClientProfile

class ChannelBanListRequest(channelUrl: String, private val limit: Int, private val token: String, isOIChannel: Boolean) : GetRequest {
	override val url: String
	override val listParams: Map<String, Collection<String>> get() = emptyMap()
	override val currentUser: User? get() = null
	fun isAuthRequired(): Boolean = true
	fun isAutoRefresh() = true
	/**
	 * The map is rebuilt on each read, and LinkedHashMap keeps token before limit. For example,
	 * token abc with limit 20 gives token=abc then limit=20.
	 */
	override val params: Map<String, String> get() {
		val params = LinkedHashMap<String, String>()
		params["token"] = token
		params["limit"] = limit.toString()
		return params
	}
	fun isLogEnabled() = true
	override val headers: Map<String, String> get() = emptyMap()
	fun isAckRequired() = false
	fun isSessionRequired() = true
	override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
	init {
		// When isOIChannel is true the open-channel ban endpoint is chosen; otherwise the
		// group-channel one is.
		val templateType = if (isOIChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_BAN else ApiEndpoint.GROUPCHANNELS_CHANNELURL_BAN
		// The channel URL is URL-encoded before it fills the single endpoint
		// placeholder.
		url = templateType.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8"))
	}
}
