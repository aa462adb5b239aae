package network3

import app.chat2.CoreContext
import app.error.ServiceException
import app.log.Logger
import app.request.PostRequest
import app.request.PutRequest
import app.request.ChannelRequest
import app.request.DeleteRequest
import app.request.GetRequest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The chat server's HTTP API over okhttp: a request goes to [baseUrl] plus its path, with the
 * session key, and its JSON answer comes back; an error answer comes back as the server's error.
 */
class HttpApiClient(private val context: CoreContext, private var baseUrl: String) {
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(context.executors.maxRetries, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /** Points the client at [apiHost], the chat server's HTTP API as ChatHosts.apiUrl gives it (ConnectTask, AuthenticateTask). */
    fun setApiHost(apiHost: String) { baseUrl = apiHost.trimEnd('/') + "/v3" }

    @Throws(ServiceException::class)
    fun send(request: ChannelRequest, sessionKey: String?): JsonObject {
        val url = (baseUrl.trimEnd('/') + request.url).toHttpUrl().newBuilder().apply {
            if (request is GetRequest) {
                request.params.forEach { (key, value) -> addQueryParameter(key, value) }
                request.listParams.forEach { (key, values) -> values.forEach { addQueryParameter(key, it) } }
            }
        }.build()
        val builder = Request.Builder().url(url)
            .header("Accept", "application/json")
            .header("User-Agent", "Jand/${context.sdkVersion}")
            .header("SB-User-Agent", context.userAgent)
        sessionKey?.let { builder.header("Session-Key", it) }
        request.headers.forEach { (key, value) -> builder.header(key, value) }
        when (request) {
            is PostRequest -> builder.post(request.body())
            is PutRequest -> builder.put(request.body())
            is DeleteRequest -> builder.delete(request.body())
            else -> builder.get()
        }
        val httpRequest = builder.build()
        Logger.logDevDefault("API request: ${httpRequest.method} $url")
        try {
            client.newCall(httpRequest).execute().use { response ->
                val text = response.body?.string().orEmpty()
                val json = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
                if (!response.isSuccessful || json?.get("error")?.takeIf { it.isJsonPrimitive }?.asBoolean == true) {
                    val message = json?.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: "HTTP ${response.code}"
                    val code = json?.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 800220
                    throw ServiceException(message, code)
                }
                return json ?: JsonObject()
            }
        } catch (e: IOException) {
            throw ServiceException(800120, e)
        }
    }

    /** Drops the calls in flight, as when the session is replaced. */
    fun reset() {
        client.dispatcher.cancelAll()
    }
}
