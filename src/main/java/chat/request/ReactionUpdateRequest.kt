/*
 * Builds a DELETE request on a message's reactions endpoint, the same path ReactionAddRequest
 * posts to, choosing the open- or group-channel form by a flag. The JSON body names the user, the
 * message id, the reaction and an "updated_at" time. The user is returned as currentUser and
 * shouldAddToken is true.
 */
package chat.request

import app.callbacks2.urlEncode
import app.chat.member.User
import app.http.ApiEndpoint
import okhttp3.RequestBody
import com.google.gson.JsonObject
import app.callbacks2.put as putString
import app.callbacks2.build as toBody
import app.request.DeleteRequest
import network3.ClientProfile

internal class ReactionUpdateRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val messageId: Long,
    private val reaction: String,
    private val user: User?
) : DeleteRequest {

    override val url: String = if (isOpenChannel) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl()
            .format(channelUrl.urlEncode(), messageId)
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl()
            .format(channelUrl.urlEncode(), messageId)
    }

    /**
     * The body is rebuilt on each call, so "updated_at" changes between calls.
     */
    override fun body(): RequestBody {
        val params = JsonObject()
        params.addProperty("user_id", user?.userId)
        // putLong, defined below this class, takes the value before the key. "msg_id" repeats the
        // message id that is already in the path.
        params.putLong(messageId, "msg_id")
        params.putString("reaction", reaction)
        // Milliseconds since the epoch from the device clock, read when body() runs rather than
        // when the request is constructed.
        params.putLong(System.currentTimeMillis(), "updated_at")
        return params.toBody()
    }

    fun getMultiParams(): Map<String, Collection<String>> = emptyMap()

    override val currentUser: User? get() = user

    fun isCacheable(): Boolean = true

    fun isBackgroundAllowed(): Boolean = true

    fun getParams(): Map<String, String>? = null

    fun isRetryable(): Boolean = true

    override val headers: Map<String, String> get() = emptyMap()

    fun shouldAddToken(): Boolean = true

    fun isLoggingEnabled(): Boolean = true

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
}

/** Adds a long under [key]; the value comes first, unlike putString. */
private fun JsonObject.putLong(value: Long, key: String) = addProperty(key, value)
