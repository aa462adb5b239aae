/*
 * Describes a PUT request to the group-channel endpoint of one channel, sending optional channel
 * settings as a JSON object. The URL is computed once from the encoded channel URL; the body is
 * rebuilt from the constructor values on each call to body().
 */
package app.channel.request2

import java.net.URLEncoder

import app.request.PutRequest
import app.callbacks2.build
import app.callbacks2.put
import app.chat.member.User
import app.http.ApiEndpoint
import com.google.gson.JsonObject
import network3.ClientProfile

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
) : PutRequest {
    /**
     * The channel URL is URL-encoded before being placed into the endpoint template, and
     * is fixed once at construction.
     */
    override val url: String = ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8"))

    /**
     * Every instance uses the default client profile and adds no request headers of its own.
     */
    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT
    override val headers: Map<String, String> get() = emptyMap()

    /**
     * Each property goes under its snake_case API key, for example messageSurvivalSeconds as
     * "message_survival_seconds". The put extension handles nullable values, and build turns the
     * filled object into the returned body.
     */
    override fun body() = JsonObject().apply {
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
     * These flags are fixed for every instance: searchable, cacheable, pushable and
     * message-enabled are true, encrypted is false, and no extra user is attached.
     */
    fun isSearchable() = true
    fun isCacheable() = true
    fun isEncrypted() = false
    fun isPushable() = true
    fun isMessageEnabled() = true
    fun getExtras(): User? = null
}
