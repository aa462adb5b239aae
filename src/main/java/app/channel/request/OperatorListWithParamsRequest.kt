/*
 * Same operator-list POST request as OperatorListRequest, but the target user is an override of
 * currentUser and it adds empty multiHeaders and null params. init picks the endpoint from
 * isOpenChannel and formats it with the URL-encoded channel URL. body() posts the IDs under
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

class OperatorListWithParamsRequest(isOpenChannel: Boolean, channelUrl: String, private val operatorIds: List<String>?, override val currentUser: User?) : PostRequest {
    override val url: String
    val multiHeaders: Map<String, Collection<String>>
        get() = emptyMap()

    /**
     * Always null, and unrelated to the local JSON object named params inside body().
     */
    val params:  Map<String, String>?
        get() = null

    val isSecure: Boolean
        get() = true

    val isCacheable: Boolean
        get() = true

    val isRetryable: Boolean
        get() = true

    override val headers: Map<String, String>
        get() = emptyMap()


    override fun body(): RequestBody {
        val params = JsonObject()
        // The arguments are positional here: the JSON object, then the key, then the possibly null
        // ID list.
        JsonHelper.putStringList(params, "operator_ids", this.operatorIds)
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
