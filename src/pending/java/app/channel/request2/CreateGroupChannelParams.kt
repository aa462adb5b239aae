package app.channel.request2

import androidx.fragment.app.a1_2
import api.ChannelApiRequest
import app.callbacks2.build
import app.callbacks2.put
import app.chat.member.User
import app.http.ApiEndpoint
import com.google.gson.JsonObject
import network3.ClientProfile

/**
 * Request body for creating a group channel; a null field leaves that setting to put's handling of
 * null.
 */
internal class CreateGroupChannelParams(
        channelUrl: String,
        val isPublic: Boolean?,
        val isDistinct: Boolean?,
        val isDiscoverable: Boolean?,
        val name: String?,
        val coverUrl: String?,
        val data: String?,
        val customType: String?,
        val accessCode: String?,
        val messageSurvivalSeconds: Int?,
        val operatorIds: List<String>?,
) : ChannelApiRequest {
    /**
     * The channel URL is passed through a1_2.n before being placed into the endpoint template, and
     * is fixed once at construction.
     */
    private val url = ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl().format(a1_2.n(channelUrl))

    override fun getUrl() = url
    override fun getType() = ClientProfile.DEFAULT
    override fun getHeaders(): Map<String, String> = emptyMap()

    /**
     * Every field is nullable; each key is handed to put with whatever value it holds, null
     * included, and operator_ids is sent as the list given.
     */
    override fun toJson() = JsonObject().apply {
        this.put("is_public", this@CreateGroupChannelParams.isPublic)
        this.put("is_distinct", this@CreateGroupChannelParams.isDistinct)
        this.put("is_discoverable", this@CreateGroupChannelParams.isDiscoverable)
        this.put("name", this@CreateGroupChannelParams.name)
        this.put("cover_url", this@CreateGroupChannelParams.coverUrl)
        this.put("data", this@CreateGroupChannelParams.data)
        this.put("custom_type", this@CreateGroupChannelParams.customType)
        this.put("access_code", this@CreateGroupChannelParams.accessCode)
        this.put("message_survival_seconds", this@CreateGroupChannelParams.messageSurvivalSeconds)
        this.put("operator_ids", this@CreateGroupChannelParams.operatorIds)
    }.build()

    /**
     * These flags are fixed for every create request regardless of the parameters passed.
     */
    override fun isSearchable() = true
    override fun isCacheable() = true
    override fun isEncrypted() = false
    override fun isPushable() = true
    override fun isMessageEnabled() = true
    override fun getExtras(): User? = null
}
