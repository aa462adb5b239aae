package app.channel.request2

import androidx.fragment.app.StringUtils
import app.chat.member.User
import com.google.gson.JsonObject
import app.callbacks2.JsonHelper
import okhttp3.RequestBody
import network3.ClientProfile
import on.ApiRequest
import app.http.ApiEndpoint

/**
 * Invites the listed users into the channel given by its URL.
 */
class InviteUsersRequest(
    private val channelUrl: String,
    private val userIds: List<String>
) : ApiRequest {

    /**
     * The channel URL is encoded before it is put into the path.
     */
    private val url = ApiEndpoint.GROUPCHANNELS_CHANNELURL_INVITE.publicUrl().format(StringUtils.urlEncode(channelUrl))

    override fun body(): RequestBody {
        val json = JsonObject()
        // The list is sent as given; an empty list gives an empty array.
        json.add("user_ids", JsonHelper.toJsonArray(userIds))
        return JsonHelper.toJsonBody(json)
    }

    override fun headers(): Map<String, String> = emptyMap()

    override fun clientProfile(): ClientProfile = ClientProfile.DEFAULT

    override fun userInfo(): User? = null

    override fun isBodyRequired(): Boolean = false

    override fun endpoint(): String = url

    override fun requiresAuth(): Boolean = true

    override fun requiresSession(): Boolean = true

    override fun useSsl(): Boolean = true

    override fun shouldRetry(): Boolean = true
}
