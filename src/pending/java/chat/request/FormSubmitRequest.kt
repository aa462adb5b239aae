package chat.request

import androidx.fragment.app.a1_2
import app.chat.member.User
import app.channel2.ChannelType
import app.http.ApiEndpoint
import app.callbacks2.JsonHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import body.JsonBody
import network3.ClientProfile
import on.ApiRequest

class FormSubmitRequest(
    channelType: ChannelType,
    channelUrl: String,
    messageId: Long,
    private val formKey: String,
    private val formData: Map<String, String>?
) : ApiRequest {
    /**
     * ChannelType.OPEN uses the open-channel submit endpoint. Every other channel type falls
     * through to the group-channel one.
     */
    private val requestUrl: String = if (channelType == ChannelType.OPEN) ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_SUBMITFORM.publicUrl().format(a1_2.n(channelUrl), messageId) else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_SUBMITFORM.publicUrl().format(a1_2.n(channelUrl), messageId)

    override fun getUrl(): String = requestUrl

    override fun getUser(): User? = null

    /**
     * The single form becomes the only element of a "forms" array: {"forms":[{"form_key":…,
     * "data":{…}}]}.
     */
    override fun getBody(): JsonBody =
        JsonObject().apply {
            addProperty("form_key", formKey)
            add("data", JsonHelper.mapToJsonObject(formData))
        }.let {
            JsonObject().apply {
                add("forms", JsonArray().apply { add(it) })
            }
        }.let { JsonHelper.toJsonBody(it) }

    override fun getQueryParams(): Map<String, String> = emptyMap()

    override fun isAuthorized(): Boolean = false

    override fun isSessionRequired(): Boolean = true

    override fun isRetryable(): Boolean = true

    override fun isJsonBody(): Boolean = true

    override fun isCacheable(): Boolean = true

    override fun getPriority(): ClientProfile = ClientProfile.DEFAULT

}
