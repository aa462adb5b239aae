/*
 * Builds a GET request for the participants of an open channel. Only the open-channel endpoint is
 * used, with no group-channel variant. The URL is fixed at construction, and the token and limit
 * form the query parameters, with no list parameters or extra headers.
 */
package app.request

import java.net.URLEncoder

import app.chat.member.User
import app.http.ApiEndpoint
import app.request.GetRequest
import network3.ClientProfile

class ChannelParticipantsRequest(channelUrl: String, private val limit: Int, private val token: String) : GetRequest {
	override val url: String
	override val listParams: Map<String, Collection<String>> get() = emptyMap()
	override val currentUser: User? get() = null
	fun isAuthRequired(): Boolean = true
	fun isAutoRefresh() = true
	/**
	 * Built fresh on each read in insertion order: token first, then limit as a decimal string, so
	 * 10 becomes 10.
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
		// The channel URL is URL-encoded and fills the single placeholder in the path.
		url = ApiEndpoint.OPENCHANNELS_CHANNELURL_PARTICIPANTS.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8"))
	}
}
