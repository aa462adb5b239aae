package chat.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import app.json.JsonBody
import app.json.JsonObject
import app.json.putString
import app.json.toBody
import app.network.PostRequest
import network3.ClientProfile

/**
 * Builds the POST that adds one reaction to a message; the endpoint depends on whether the channel
 * is open or group.
 */
internal class ReactionAddRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    messageId: Long,
    private val reaction: String,
    private val user: User?
) : PostRequest {

    /**
     * Chosen once at construction, so a later change to the channel kind needs a new request
     * object.
     */
    private val url: String = if (isOpenChannel) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl()
            .format(a1_2.n(channelUrl), messageId)
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl()
            .format(a1_2.n(channelUrl), messageId)
    }

    override fun getBody(): JsonBody {
        val params = JsonObject()
        // The user id is written even when user is null, so the body may carry a null "user_id".
        params.addProperty("user_id", user?.userId)
        params.putString("reaction", reaction)
        return params.toBody()
    }

    override fun getCurrentUser(): User? = user

    override fun isCacheable(): Boolean = true

    override fun getUrl(): String = url

    override fun isBackgroundAllowed(): Boolean = true

    override fun isRetryable(): Boolean = true

    override fun getHeaders(): Map<String, String> = emptyMap()

    /**
     * Unlike most deletes here, this request asks for the auth token to be attached.
     */
    override fun shouldAddToken(): Boolean = true

    override fun isLoggingEnabled(): Boolean = true

    override fun getOkHttpType(): ClientProfile = ClientProfile.DEFAULT
}
