/*
 * Builds a GET request for a channel's operators, picking the open-channel or group-channel
 * endpoint from a flag. The URL is formatted once in the constructor, and the token and limit are
 * added as query parameters on each read. Unlike the ban and mute requests, the token here may be
 * null.
 */
package app.request

import java.net.URLEncoder

import app.chat.member.User
import app.http.ApiEndpoint
import app.request.GetRequest
import network3.ClientProfile

class ChannelOperatorsRequest(channelUrl: String, private val limit: Int, private val token: String?, isOIChannel: Boolean) : GetRequest {
	override val url: String
	override val listParams: Map<String, Collection<String>> get() = emptyMap()
	override val currentUser: User? get() = null
	fun isAuthRequired(): Boolean = true
	fun isAutoRefresh() = true
	override val params: Map<String, String> get() {
		val params = LinkedHashMap<String, String>()
		// A null token is still sent as a token parameter, with an empty value, rather than left
		// out.
		params["token"] = token ?: ""
		params["limit"] = limit.toString()
		return params
	}
	fun isLogEnabled() = true
	override val headers: Map<String, String> get() = emptyMap()
	fun isAckRequired() = false
	fun isSessionRequired() = true
	override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
	init {
		val endpoint = if (isOIChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS else ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS
		// URLEncoder form-encodes the channel URL before it fills the placeholder, so a space
		// becomes a plus sign: a b turns into a+b.
		url = endpoint.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8"))
	}
}
