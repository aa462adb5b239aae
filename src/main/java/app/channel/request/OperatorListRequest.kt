/*
 * Builds a POST request that sends a list of operator IDs for one channel. The constructor picks
 * the open-channel or group-channel operators endpoint from isOpenChannel and formats it with the
 * URL-encoded channel URL. body() then wraps the IDs in a JSON object under the key
 * "operator_ids".
 */
package app.channel.request

import app.callbacks2.urlEncode
import app.request.PostRequest
import app.callbacks2.JsonHelper
import app.chat.member.User
import app.http.ApiEndpoint
import com.google.gson.JsonObject
import network3.ClientProfile
import okhttp3.RequestBody

internal class OperatorListRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val operatorIds: List<String>?,
    val target: User?
) : PostRequest {
    override val url: String
    /**
     * Declared without override, these flags and the priority are plain constants of this class.
     */
    val isSecure: Boolean
        get() = true

    val isCacheable: Boolean
        get() = true

    val isRetryable: Boolean
        get() = true

    override val headers: Map<String, String>
        get() = emptyMap()

    /**
     * A fresh JSON object is built on every call, and it holds only the operator_ids list.
     */
    override fun body(): RequestBody {
        val params = JsonObject()
        JsonHelper.putStringList(key = "operator_ids", value = this.operatorIds, json = params)
        return JsonHelper.toJsonBody(params)
    }

    val isSilent: Boolean
        get() = true

    val isEnabled: Boolean
        get() = true

    val priority: ClientProfile?
        get() = ClientProfile.DEFAULT

    init {
        val url = if (isOpenChannel) {
             ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS.publicUrl()
        } else {
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS.publicUrl()
        }

        this.url = String.format(url, channelUrl.urlEncode())
    }
}
