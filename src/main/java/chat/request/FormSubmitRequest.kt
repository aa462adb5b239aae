/*
 * Submits the values entered into one form attached to a message. The form key and its data are
 * sent inside a forms array in a JSON POST body.
 */
package chat.request

import app.callbacks2.urlEncode
import app.chat.member.User
import app.channel2.ChannelType
import app.http.ApiEndpoint
import app.callbacks2.JsonHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network3.ClientProfile
import app.request.PostRequest

class FormSubmitRequest(
    channelType: ChannelType,
    channelUrl: String,
    messageId: Long,
    private val formKey: String,
    private val formData: Map<String, String>?
) : PostRequest {
    /**
     * Only ChannelType.OPEN uses the open-channel submit endpoint. Every other channel type goes
     * to the group-channel one, with the encoded channel URL and then the message id.
     */
    private val requestUrl: String = if (channelType == ChannelType.OPEN) ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_SUBMITFORM.publicUrl().format(channelUrl.urlEncode(), messageId) else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_SUBMITFORM.publicUrl().format(channelUrl.urlEncode(), messageId)

    override val url: String get() = requestUrl

    override val currentUser: User? get() = null

    override fun body(): RequestBody =
        JsonObject().apply {
            addProperty("form_key", formKey)
            // A null formData becomes an empty map, so data is always present, possibly as an
            // empty object.
            add("data", JsonHelper.mapToJsonObject(formData.orEmpty()))
        }.let {
            // The single form object is wrapped in a one-element array, giving
            // {"forms":[{"form_key":…,"data":{…}}]}.
            JsonObject().apply {
                add("forms", JsonArray().apply { add(it) })
            }
        }.let { JsonHelper.toJsonBody(it) }

    fun getQueryParams(): Map<String, String> = emptyMap()

    fun isAuthorized(): Boolean = false

    fun isSessionRequired(): Boolean = true

    fun isRetryable(): Boolean = true

    fun isJsonBody(): Boolean = true

    fun isCacheable(): Boolean = true

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT

}
