package auth

import app.callbacks2.JsonHelper
import app.http.ApiEndpoint
import app.request.PostRequest
import app.service.Service
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.RequestBody

/**
 * Logs a user in through the HTTP API alone, for the given services: the server answers with the
 * session key, as the socket's log-in does.
 */
class AuthRequest(
    private val userId: String,
    private val appId: String,
    private val accessToken: String?,
    private val withoutToken: Boolean,
    private val services: List<Service>,
    private val useLocalCache: Boolean,
    private val includeExtraData: String
) : PostRequest {
    override val url: String = ApiEndpoint.USERS_USERID_SESSION_KEY.url(true).format(java.net.URLEncoder.encode(userId, "UTF-8"))

    override val isSessionKeyRequired: Boolean get() = false

    override fun body(): RequestBody = JsonHelper.toJsonBody(JsonObject().apply {
        addProperty("app_id", appId)
        if (!withoutToken) addProperty("access_token", accessToken)
        add("services", JsonArray().also { array -> services.forEach { array.add(it.value) } })
        addProperty("use_local_cache", useLocalCache)
        addProperty("include_extra_data", includeExtraData)
    })
}
