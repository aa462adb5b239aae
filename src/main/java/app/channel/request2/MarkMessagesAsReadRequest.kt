/*
 * Builds a PUT that marks messages in a channel as read for the given user. The JSON body carries
 * the user id and a message_ids list, and the channel URL is UTF-8 encoded into the mark-as-read
 * endpoint template.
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

class MarkMessagesAsReadRequest(
    private val channelUrl: String,
    private val user: User?
) : PutRequest {

    /**
     * Nothing in this class assigns to it, so message_ids is always built from an empty list.
     */
    private val messageIds: List<Long> = emptyList()

    override val url: String get() = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD.publicUrl().format(URLEncoder.encode(channelUrl, "UTF-8"))

    private val authRequired: Boolean = true

    override fun body(): RequestBody {
        val json = JsonObject()
        // This goes through putOptional rather than addProperty, so a missing user or id is left
        // to putOptional's handling of null.
        JsonHelper.putOptional(json, "user_id", user?.userId)
        JsonHelper.putLongList(json, "message_ids", messageIds)
        return JsonHelper.toJsonBody(json)
    }

    override val headers: Map<String, String> get() = emptyMap()

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT

    override val currentUser: User? get() = user

    fun isBodyRequired(): Boolean = authRequired


    fun requiresAuth(): Boolean = true

    fun requiresSession(): Boolean = true

    fun useSsl(): Boolean = true

    fun shouldRetry(): Boolean = true
}
