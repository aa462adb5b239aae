/*
 * Reports that a push notification was delivered by posting its tracking id and device token as
 * JSON. The endpoint comes from url(true). A session key, when present, travels as a Session-Key
 * header rather than in the body.
 */
package app.channel.request2

import app.chat.member.User
import com.google.gson.JsonObject
import app.callbacks2.JsonHelper
import okhttp3.RequestBody
import network3.ClientProfile
import app.request.PostRequest
import app.http.ApiEndpoint

class PushDeliveryRequest(
    private val deviceToken: String?,
    private val pushTrackingId: String?,
    private val sessionKey: String?
) : PostRequest {

    override val url: String get() = ApiEndpoint.PUSH_DELIVERY.url(true)

    override fun body(): RequestBody {
        val json = JsonObject()
        // Gson's addProperty writes a JSON null for a null id or token, so both keys are always
        // present.
        json.addProperty("push_tracking_id", pushTrackingId)
        json.addProperty("device_token", deviceToken)
        return JsonHelper.toJsonBody(json)
    }

    /**
     * A null or empty session key produces no headers. Otherwise the map holds exactly one
     * Session-Key entry.
     */
    override val headers: Map<String, String> get() {
        run {
            val c: String? = this.sessionKey
            if (c != null && !c.isEmpty()) {
                return mapOf(Pair("Session-Key", c))
            }
            return emptyMap()
        }
    }

    override val clientProfile: ClientProfile get() = ClientProfile.DEFAULT

    override val currentUser: User? get() = null

    fun isBodyRequired(): Boolean = false


    fun requiresAuth(): Boolean = true

    fun requiresSession(): Boolean = true

    fun useSsl(): Boolean = true

    fun shouldRetry(): Boolean = true
}
