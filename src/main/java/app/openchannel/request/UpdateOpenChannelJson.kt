/*
 * Builds the JSON body for a PUT to the public endpoint of one open channel, which is identified
 * by the URL-encoded channel URL formatted into the endpoint path.
 */
package app.openchannel.request

import java.net.URLEncoder

import app.chat.member.User
import app.callbacks2.JsonHelper
import app.http.ApiEndpoint
import app.request.PutRequest
import okhttp3.RequestBody
import com.google.gson.JsonObject

internal class UpdateOpenChannelJson(
    channelUrl: String?,
    val name: String?,
    val coverUrl: String?,
    val data: String?,
    val customType: String?,
    val operatorIds: List<String>?
) : PutRequest {

    /**
     * Computed once at construction, so the encoded URL stays fixed for the life of the request.
     */
    override val url: String = ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8"))

    override val currentUser: User? get() = null

    override fun body(): RequestBody {
        val json = JsonObject()
        JsonHelper.put(json, "name", name)
        JsonHelper.put(json, "cover_url", coverUrl)
        JsonHelper.put(json, "data", data)
        JsonHelper.put(json, "custom_type", customType)
        // Unlike the create body, this sends no channel_url or is_ephemeral field.
        JsonHelper.put(json, "operator_ids", operatorIds)
        return JsonHelper.toJsonBody(json)
    }
}
