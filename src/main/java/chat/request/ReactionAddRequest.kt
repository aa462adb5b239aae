/*
 * Builds a POST request that adds a reaction to a message in an open or group channel. Both paths
 * are formatted with the encoded channel URL and the message id. The JSON body carries the user id
 * and the reaction. The user is returned as currentUser and shouldAddToken is true.
 */
package chat.request

import app.callbacks2.urlEncode
import app.chat.member.User
import app.http.ApiEndpoint
import okhttp3.RequestBody
import com.google.gson.JsonObject
import app.callbacks2.put as putString
import app.callbacks2.build as toBody
import app.request.PostRequest
import network3.ClientProfile

internal class ReactionAddRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    messageId: Long,
    private val reaction: String,
    private val user: User?
) : PostRequest {

    override val url: String = if (isOpenChannel) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl()
            .format(channelUrl.urlEncode(), messageId)
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl()
            .format(channelUrl.urlEncode(), messageId)
    }

    /**
     * The body is rebuilt on each call from the stored user and reaction.
     */
    override fun body(): RequestBody {
        val params = JsonObject()
        // With a null user, Gson's addProperty stores JsonNull under "user_id" instead of skipping
        // the key.
        params.addProperty("user_id", user?.userId)
        params.putString("reaction", reaction)
        return params.toBody()
    }

    override val currentUser: User? get() = user

    fun isCacheable(): Boolean = true

    fun isBackgroundAllowed(): Boolean = true

    fun isRetryable(): Boolean = true

    override val headers: Map<String, String> get() = emptyMap()

    fun shouldAddToken(): Boolean = true

    fun isLoggingEnabled(): Boolean = true

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
}
