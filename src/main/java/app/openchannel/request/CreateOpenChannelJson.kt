/*
 * Builds the JSON body for a POST to the public open-channel endpoint, mapping each constructor
 * argument to a snake_case field; the request carries no current user.
 */
package app.openchannel.request

import app.chat.member.User
import app.callbacks2.JsonHelper
import app.http.ApiEndpoint
import app.request.PostRequest
import okhttp3.RequestBody
import com.google.gson.JsonObject

internal class CreateOpenChannelJson(
    val name: String?,
    val channelUrl: String?,
    val coverUrl: String?,
    val data: String?,
    val customType: String?,
    val operatorIds: List<String>?,
    val isEphemeral: Boolean?
) : PostRequest {

    override val url: String get() = ApiEndpoint.OPENCHANNELS.publicUrl()

    override val currentUser: User? get() = null

    override fun body(): RequestBody {
        val json = JsonObject()
        JsonHelper.put(json, "name", name)
        JsonHelper.put(json, "channel_url", channelUrl)
        JsonHelper.put(json, "cover_url", coverUrl)
        JsonHelper.put(json, "data", data)
        JsonHelper.put(json, "custom_type", customType)
        JsonHelper.put(json, "operator_ids", operatorIds)
        // The flag is sent as the string "true" or "false" rather than a JSON boolean, and a null
        // flag stays null.
        JsonHelper.put(json, "is_ephemeral", isEphemeral?.toString())
        return JsonHelper.toJsonBody(json)
    }
}
