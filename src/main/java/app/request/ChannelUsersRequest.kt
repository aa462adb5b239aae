/*
 * Builds a GET request for the users list at one fixed endpoint. Optional filters are split by
 * shape: user ids and metadata values go into listParams as collections, and the nickname prefix
 * and metadata key go into params as single strings. Any null filter adds no entry.
 */
package app.request

import app.chat.member.User
import app.http.ApiEndpoint
import app.request.GetRequest
import network3.ClientProfile

class ChannelUsersRequest(
	private val token: String,
	private val limit: Int,
	private val userIds: List<String>?,
	private val metadataFilter: Pair<String, List<String>>?,
	private val nicknameFilter: String?
) : GetRequest {
	override val url: String get() = ApiEndpoint.USERS.publicUrl()
	override val listParams: Map<String, Collection<String>> get() {
		val params = HashMap<String, Collection<String>>()
		// A null or empty id list leaves user_ids out of the map.
		if (!userIds.isNullOrEmpty()) params["user_ids"] = userIds
		// The metadata pair is split: its value list goes here, and its key goes into params as
		// metadatakey.
		metadataFilter?.second?.let { params["metadatavalues_in"] = it }
		return params
	}
	override val currentUser: User? get() = null
	fun isAuthRequired(): Boolean = true
	fun isAutoRefresh() = true
	/**
	 * A HashMap is used here, so entry order is not fixed. Token and limit are always present, and
	 * the other two keys are added only when their filter is non-null.
	 */
	override val params: Map<String, String> get() {
		val params = HashMap<String, String>()
		params["token"] = token
		params["limit"] = limit.toString()
		nicknameFilter?.let { params["nickname_startswith"] = it }
		metadataFilter?.first?.let { params["metadatakey"] = it }
		return params
	}
	fun isLogEnabled() = true
	override val headers: Map<String, String> get() = emptyMap()
	fun isAckRequired() = false
	fun isSessionRequired() = true
	override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
}
