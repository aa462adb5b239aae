/*
 * Builds the POST request that obtains a session key for a user. The URL is fixed at construction
 * by URL-encoding the user id into the endpoint template. The headers carry the app id and an
 * optional access token, and the JSON body lists the requested services.
 */
package app.login

import java.net.URLEncoder
import app.request.PostRequest
import app.callbacks2.JsonHelper
import app.chat.member.User
import app.http.ApiEndpoint
import com.google.gson.JsonObject
import network3.ClientProfile
import okhttp3.RequestBody
import app.service.Service

internal class LoginParams(
    val appId: String,
    private val accessToken: String?,
    val services: List<Service>,
    val expiringSession: Boolean,
    val user: User
) : PostRequest {

    override val isSessionKeyRequired: Boolean
        get() = true

    override val headers: Map<String, String>
        get() = LinkedHashMap<String, String>().apply {
            this["App-Id"] = appId
            // A null or empty token leaves the header out entirely instead of sending a blank
            // value.
            accessToken?.takeIf {   //not null & not empty
                it.isNotEmpty()
            }?.also { token ->
                this["Access-Token"] = token
            }
        }

    val isSecure: Boolean
        get() = true

    val isRetryable: Boolean
        get() = false

    val isCacheable: Boolean
        get() = false

    override val clientProfile: ClientProfile
        get() = ClientProfile.DEFAULT

    val hasBody: Boolean
        get() = false

    override val url: String = ApiEndpoint.USERS_USERID_SESSION_KEY.publicUrl().format(URLEncoder.encode(user.userId, "UTF-8"))

    override fun body(): RequestBody {
        return JsonHelper.toJsonBody(JsonObject().apply {
            // The flag is written only when true, so a false setting leaves the key out of the
            // body.
            if (expiringSession) {
                JsonHelper.addBoolean(this, "expiring_session", true)
            }
            JsonHelper.addList(this, "services", services.map { it.value })
        })
    }
}
