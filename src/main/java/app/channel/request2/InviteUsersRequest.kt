/*
 * Posts a list of user ids to a channel's invite endpoint as a JSON body holding a single user_ids
 * array. The channel URL is encoded as UTF-8 and substituted into the endpoint template. The
 * request reports no current user, no extra headers and the default client profile.
 */
package app.channel.request2

import java.net.URLEncoder

import app.chat.member.User
import com.google.gson.JsonObject
import app.callbacks2.JsonHelper
import okhttp3.RequestBody
import network3.ClientProfile
import app.request.PostRequest
import app.http.ApiEndpoint

class InviteUsersRequest(
    private val channelUrl: String,
    private val userIds: List<String>
) : PostRequest {

    override val url: String get() = ApiEndpoint.GROUPCHANNELS_CHANNELURL_INVITE.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8"))

    override fun body(): RequestBody {
        val json = JsonObject()
        // The list is sent exactly as given, so an empty list sends an empty array and any
        // duplicate ids are kept.
        json.add("user_ids", JsonHelper.toJsonArray(userIds))
        return JsonHelper.toJsonBody(json)
    }

    override val headers: Map<String, String> get() = emptyMap()

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT

    override val currentUser: User? get() = null

    fun isBodyRequired(): Boolean = false


    fun requiresAuth(): Boolean = true

    fun requiresSession(): Boolean = true

    fun useSsl(): Boolean = true

    fun shouldRetry(): Boolean = true
}
