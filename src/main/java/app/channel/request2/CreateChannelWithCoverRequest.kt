/*
 * Assembles a multipart group-channel creation request that carries a cover image file alongside
 * the channel settings. body() resolves member and operator ids in the same way as the JSON-based
 * creation request and adds the current user's id. It then flattens every setting into a string
 * map: lists become comma-joined text, and booleans and numbers use their toString form. Null
 * settings are left out of the map entirely. The map and the file are handed to toMultipart with
 * "cover_file" as the part name.
 */
package app.channel.request2

import app.chat.member.User
import okhttp3.RequestBody
import network3.ClientProfile
import app.request.PostRequest
import app.http.ApiEndpoint
import app.callbacks3.ChatFacade
import app.util.Either
import app.chat.query.GroupChannelCreateParams
import java.io.File

class CreateChannelWithCoverRequest(
    val params: GroupChannelCreateParams,
    private val coverFile: File,
    private val user: User?
) : PostRequest {

    override val url: String get() = ApiEndpoint.GROUPCHANNELS.publicUrl()

    /**
     * Always true, so the current user's id is appended to the member list before it is joined.
     */
    private val includeCurrentUser: Boolean = true

    override fun body(): RequestBody {
        val payload = HashMap<String, String>()

        var userIds: List<String>
        when (val userSource = params.userSource) {
            is Either.Right -> userIds = userSource.value.map { it.userId }
            null -> userIds = emptyList()
            else -> userIds = userSource.left ?: emptyList()
        }
        userIds = userIds.toList()

        if (this.includeCurrentUser) {
            val mutable = userIds.toMutableList()
            ChatFacade.getCurrentUser()?.userId?.let { mutable.add(it) }
            userIds = mutable.toList()
        }

        val operatorIds = when (val operatorSource = params.operatorSource) {
            is Either.Right -> operatorSource.value.map { it.userId }
            null -> null
            else -> operatorSource.left
        }?.toList()

        // Joining ["a","b","c"] yields "a,b,c", and an empty member list yields "".
        val joinedIds = userIds.joinToString(",")
        // Stays null when there is no operator source, so the operator_ids entry is skipped below.
        val joinedOperatorIds = operatorIds?.let { ids ->
            ids.joinToString(",")
        }

        // Falls back to a plain comma-separated list when joining yields nothing
        payload["user_ids"] = joinedIds ?: userIds.joinToString(",")

        joinedOperatorIds?.let { payload["operator_ids"] = it }
        // Each boolean setting is sent as "true" or "false", and only when it is non-null.
        params.isSuper?.toString()?.let { payload["is_super"] = it }
        params.isBroadcast?.toString()?.let { payload["is_broadcast"] = it }
        params.isExclusive?.toString()?.let { payload["is_exclusive"] = it }
        params.isPublic?.toString()?.let { payload["is_public"] = it }
        params.isEphemeral?.toString()?.let { payload["is_ephemeral"] = it }
        params.isDistinct?.toString()?.let { payload["is_distinct"] = it }
        params.isDiscoverable?.toString()?.let { payload["is_discoverable"] = it }
        params.channelUrl?.let { payload["channel_url"] = it }
        params.name?.let { payload["name"] = it }
        params.data?.let { payload["data"] = it }
        params.customType?.let { payload["custom_type"] = it }
        params.accessCode?.let { payload["access_code"] = it }
        params.strict?.toString()?.let { payload["strict"] = it }
        params.messageSurvivalSeconds?.toString()?.let { payload["message_survival_seconds"] = it }

        return coverFile.toMultipart(payload, "cover_file")
    }

    override val headers: Map<String, String> get() = emptyMap()

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT

    override val currentUser: User? get() = user

    fun isBodyRequired(): Boolean = true


    fun requiresAuth(): Boolean = true

    fun requiresSession(): Boolean = true

    fun useSsl(): Boolean = true

    fun shouldRetry(): Boolean = true
}
