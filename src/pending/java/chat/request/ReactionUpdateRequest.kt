package chat.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.http.ApiEndpoint
import app.json.JsonBody
import app.json.JsonObject
import app.json.putString
import app.json.toBody
import app.network.DeleteRequest
import network3.ClientProfile

/**
 * Although named an update, this is a DELETE on the reactions endpoint, carrying a JSON body.
 */
internal class ReactionUpdateRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val messageId: Long,
    private val reaction: String,
    private val user: User?
) : DeleteRequest {

    private val url: String = if (isOpenChannel) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl()
            .format(a1_2.n(channelUrl), messageId)
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl()
            .format(a1_2.n(channelUrl), messageId)
    }

    override fun getBody(): JsonBody {
        val params = JsonObject()
        params.addProperty("user_id", user?.userId)
        // putLong takes the value before the key, the reverse of putString.
        params.putLong(messageId, "msg_id")
        params.putString("reaction", reaction)
        // The client clock is read on every getBody call, so repeated or retried bodies carry
        // different "updated_at" values.
        params.putLong(System.currentTimeMillis(), "updated_at")
        return params.toBody()
    }

    override fun getMultiParams(): Map<String, Collection<String>> = emptyMap()

    override fun getCurrentUser(): User? = user

    override fun isCacheable(): Boolean = true

    override fun getUrl(): String = url

    override fun isBackgroundAllowed(): Boolean = true

    override fun getParams(): Map<String, String>? = null

    override fun isRetryable(): Boolean = true

    override fun getHeaders(): Map<String, String> = emptyMap()

    override fun shouldAddToken(): Boolean = true

    override fun isLoggingEnabled(): Boolean = true

    override fun getOkHttpType(): ClientProfile = ClientProfile.DEFAULT
}
