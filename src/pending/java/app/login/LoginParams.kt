package app.login

import androidx.fragment.app.a1_2
import api.ApiRequest
import app.callbacks2.JsonHelper
import app.chat.member.User
import app.http.ApiEndpoint
import com.google.gson.JsonObject
import network3.ClientProfile
import payload.JsonBody
import service.Service

internal class LoginParams(
    val appId: String,
    private val accessToken: String?,
    val services: List<Service>,
    val expiringSession: Boolean,
    override val user: User
) : ApiRequest {

    override val isSessionRequired: Boolean
        get() = true

    override val headers: Map<String, String>
        get() = LinkedHashMap<String, String>().apply {
            this["App-Id"] = appId
            // Null and empty tokens both leave the header out, not sent blank.
            accessToken?.takeIf {   //not null & not empty
                it.isNotEmpty()
            }?.also { token ->
                this["Access-Token"] = token
            }
        }

    override val isSecure: Boolean
        get() = true

    override val isRetryable: Boolean
        get() = false

    override val isCacheable: Boolean
        get() = false

    override val cachePolicy: ClientProfile
        get() = ClientProfile.DEFAULT

    override val hasBody: Boolean
        get() = false

    /**
     * Built once at construction from user.id, so later changes to the user do not alter the URL.
     */
    override val sessionUrl: String = ApiEndpoint.USERS_USERID_SESSION_KEY.publicUrl().format(a1_2.n(user.id))

    override fun toJson(): JsonBody? {
        return JsonHelper.toJson(JsonObject().apply {
            // The flag is sent only when true; false is left out, not sent as false.
            if (expiringSession) {
                JsonHelper.addBoolean(this, "expiring_session", true)
            }
            // Each service is sent by its value, in list order; an empty list gives an empty
            // array.
            JsonHelper.addList(this, "services", services.map { it.value })
        })
    }
}
