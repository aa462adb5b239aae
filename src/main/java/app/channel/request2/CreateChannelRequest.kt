/*
 * Builds the JSON body that creates a group channel from GroupChannelCreateParams, a separately
 * passed cover URL and the current user. body() first resolves the member and operator id lists
 * from their Either sources and appends the logged-in user's id to the members. It then copies
 * each optional setting into the JSON object and converts the object to a request body. The
 * request posts to the public group channels endpoint with no extra headers and the default client
 * profile.
 */
package app.channel.request2

import app.chat.member.User
import com.google.gson.JsonObject
import app.callbacks2.JsonHelper
import okhttp3.RequestBody
import network3.ClientProfile
import app.request.PostRequest
import app.http.ApiEndpoint
import app.callbacks3.ChatFacade
import app.util.Either
import app.chat.query.GroupChannelCreateParams

class CreateChannelRequest(
    val params: GroupChannelCreateParams,
    private val coverUrl: String?,
    private val user: User?
) : PostRequest {

    override val url: String get() = ApiEndpoint.GROUPCHANNELS.publicUrl()

    /**
     * Fixed at true, so body() always appends the logged-in user's id. No duplicate check is made,
     * so an id already in the list appears twice.
     */
    private val includeCurrentUser: Boolean = true

    override fun body(): RequestBody {
        val json = JsonObject()

        var userIds: List<String>
        // A Right holds User objects, which are mapped to their ids. A null source gives an empty
        // list, and any other case reads left, using an empty list when left is null. Example: a
        // Right with users "a" and "b" gives ["a","b"].
        when (val userSource = params.userSource) {
            is Either.Right -> userIds = userSource.value.map { it.userId }
            null -> userIds = emptyList()
            else -> userIds = userSource.left ?: emptyList()
        }
        userIds = userIds.toList()

        if (this.includeCurrentUser) {
            val mutable = userIds.toMutableList()
            // If ChatFacade has no current user, or that user has no id, nothing is added.
            ChatFacade.getCurrentUser()?.userId?.let { mutable.add(it) }
            userIds = mutable.toList()
        }

        // Resolved like the member list, except that a null source stays null, so putOptional
        // receives it as absent instead of an empty list.
        val operatorIds = when (val operatorSource = params.operatorSource) {
            is Either.Right -> operatorSource.value.map { it.userId }
            null -> null
            else -> operatorSource.left
        }?.toList()

        json.add("user_ids", JsonHelper.toJsonArray(userIds))
        JsonHelper.putOptional(json, "operator_ids", operatorIds)
        JsonHelper.putOptional(json, "is_super", params.isSuper)
        JsonHelper.putOptional(json, "is_broadcast", params.isBroadcast)
        JsonHelper.putOptional(json, "is_exclusive", params.isExclusive)
        JsonHelper.putOptional(json, "is_public", params.isPublic)
        JsonHelper.putOptional(json, "is_ephemeral", params.isEphemeral)
        JsonHelper.putOptional(json, "is_distinct", params.isDistinct)
        JsonHelper.putOptional(json, "is_discoverable", params.isDiscoverable)
        JsonHelper.putOptional(json, "channel_url", params.channelUrl)
        JsonHelper.putOptional(json, "name", params.name)
        JsonHelper.putOptional(json, "cover_url", coverUrl)
        JsonHelper.putOptional(json, "data", params.data)
        JsonHelper.putOptional(json, "custom_type", params.customType)
        JsonHelper.putOptional(json, "access_code", params.accessCode)
        JsonHelper.putOptional(json, "strict", params.strict)
        JsonHelper.putOptional(json, "message_survival_seconds", params.messageSurvivalSeconds)

        return JsonHelper.toJsonBody(json)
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
