package app.request

import app.chat.member.User
import app.http.ApiEndpoint
import app.net.HttpRequest
import com.google.android.gms.internal.measurement.b9_2
import network3.ClientProfile

/**
 * Queries users with optional id, metadata and nickname-prefix filters; null filters are omitted.
 */
class ChannelUsersRequest(
	private val token: String,
	private val limit: Int,
	private val userIds: List<String>?,
	private val metadataFilter: Pair<String, List<String>>?,
	private val nicknameFilter: String?
) : HttpRequest {
	private val url = ApiEndpoint.USERS.publicUrl()
	override fun listParams(): Map<String, Collection<String>> {
		val params = HashMap<String, Collection<String>>()
		// user_ids is only added when the list has entries; null or empty sends nothing.
		if (!userIds.isNullOrEmpty()) params["user_ids"] = userIds
		// Only the metadata values go here as a list; the metadata key goes in getParams.
		b9_2.v(params, "metadatavalues_in", metadataFilter?.second)
		return params
	}
	override fun currentUser(): User? = null
	override fun isAuthRequired(): Boolean = true
	override fun url(): String = url
	override fun isAutoRefresh() = true
	override fun getParams(): Map<String, String> {
		// HashMap, so parameter order is not fixed, unlike the channel list requests.
		val params = HashMap<String, String>()
		params["token"] = token
		params["limit"] = limit.toString()
		b9_2.v(params, "nickname_startswith", nicknameFilter)
		b9_2.v(params, "metadatakey", metadataFilter?.first)
		return params
	}
	override fun isLogEnabled() = true
	override fun headers(): Map<String, String> = emptyMap()
	override fun isAckRequired() = false
	override fun isSessionRequired() = true
	override fun clientProfile(): ClientProfile = ClientProfile.DEFAULT
}
