package app.channel.request2

import androidx.fragment.app.StringUtils
import app.chat.member.User
import com.google.gson.JsonObject
import app.callbacks2.JsonHelper
import okhttp3.RequestBody
import network3.ClientProfile
import on.ChannelApiRequest
import app.http.ApiEndpoint

/**
 * Marks messages in a channel as read for the given user.
 */
class MarkMessagesAsReadRequest(
    private val channelUrl: String,
    private val user: User?
) : ChannelApiRequest {

    /**
     * Always empty, so the body never names particular messages.
     */
    private val messageIds: List<Long> = emptyList()

    private val url = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD.publicUrl().format(StringUtils.urlEncode(channelUrl))

    private val authRequired: Boolean = true

    override fun body(): RequestBody {
        val json = JsonObject()
        // user_id is left out when there is no user.
        JsonHelper.putOptional(json, "user_id", user?.userId)
        JsonHelper.putLongList(json, "message_ids", messageIds)
        return JsonHelper.toJsonBody(json)
    }

    override fun headers(): Map<String, String> = emptyMap()

    override fun clientProfile(): ClientProfile = ClientProfile.DEFAULT

    override fun userInfo(): User? = user

    /**
     * isBodyRequired returns this field, which is always true.
     */
    override fun isBodyRequired(): Boolean = authRequired

    override fun endpoint(): String = url

    override fun requiresAuth(): Boolean = true

    override fun requiresSession(): Boolean = true

    override fun useSsl(): Boolean = true

    override fun shouldRetry(): Boolean = true
}
