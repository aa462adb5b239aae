/*
 * Sends a PUT to a channel's leave endpoint naming the user who is leaving. It can also ask the
 * server to remove that user's operator status. The same user is reported as currentUser.
 */
package app.channel.request2

import java.net.URLEncoder

import app.chat.member.User
import com.google.gson.JsonObject
import app.callbacks2.JsonHelper
import okhttp3.RequestBody
import network3.ClientProfile
import app.request.PutRequest
import app.http.ApiEndpoint

class LeaveChannelRequest(
    private val user: User?,
    private val channelUrl: String,
    private val shouldRemoveOperator: Boolean
) : PutRequest {

    override val url: String get() = ApiEndpoint.GROUPCHANNELS_CHANNELURL_LEAVE.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8"))

    override fun body(): RequestBody {
        val json = JsonObject()
        // Gson's addProperty stores a JSON null when the user or its id is null, so the user_id
        // key is always present.
        json.addProperty("user_id", user?.userId)
        // The flag is written only when it is true. A false value leaves the key out instead of
        // sending false.
        if (shouldRemoveOperator) {
            JsonHelper.putOptional(json, "should_remove_operator_status", true)
        }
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
