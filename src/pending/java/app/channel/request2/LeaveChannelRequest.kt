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
 * Makes the given user leave the channel, and can also remove their operator status.
 */
class LeaveChannelRequest(
    private val user: User?,
    private val channelUrl: String,
    private val shouldRemoveOperator: Boolean
) : ChannelApiRequest {

    private val url = ApiEndpoint.GROUPCHANNELS_CHANNELURL_LEAVE.publicUrl().format(StringUtils.urlEncode(channelUrl))

    /**
     * With a null user the user_id property is written as null, not left out.
     */
    override fun body(): RequestBody {
        val json = JsonObject()
        json.addProperty("user_id", user?.userId)
        // The flag is only sent when true, so the default request omits it.
        if (shouldRemoveOperator) {
            JsonHelper.putOptional(json, "should_remove_operator_status", true)
        }
        return JsonHelper.toJsonBody(json)
    }

    override fun headers(): Map<String, String> = emptyMap()

    override fun clientProfile(): ClientProfile = ClientProfile.DEFAULT

    override fun userInfo(): User? = user

    override fun isBodyRequired(): Boolean = true

    override fun endpoint(): String = url

    override fun requiresAuth(): Boolean = true

    override fun requiresSession(): Boolean = true

    override fun useSsl(): Boolean = true

    override fun shouldRetry(): Boolean = true
}
