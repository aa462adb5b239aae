package app.network

import app.content.Loader
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap

/**
 * Interceptor for handling ETag-based HTTP caching.
 * Adds "If-None-Match" header to requests if an ETag is stored for the URL and session.
 * Throws [NotModifiedException] for 304 (Not Modified) responses without a body.
 */
class ETagInterceptor : Interceptor, Loader {
    /**
     * Keyed by full URL string; the value pairs the session id with the ETag that session last
     * received.
     */
    private val eTagCache = ConcurrentHashMap<String, Pair<String, String>>()

    override suspend fun load() {
        // Loading drops every stored ETag, so the next request per URL goes out unconditional.
        eTagCache.clear()
    }

    override fun cancel() {
        // No specific action needed
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val headerNames = originalRequest.headers.names()

        if (headerNames.contains("ETagEnabled") &&
            headerNames.contains("eTagSessionId")
        ) {
            val headers = originalRequest.headers
            val enabled = headers["ETagEnabled"]
            val sessionId = headers["eTagSessionId"]

            if (enabled == "true" && sessionId != null) {
                val builder = originalRequest.newBuilder()
                builder.removeHeader("ETagEnabled")
                builder.removeHeader("eTagSessionId")
                // Fetch stored ETag for this URL
                val cachedEntry = eTagCache[originalRequest.url.toString()]
                val uri: String = originalRequest.url.toString()
                // A stored ETag is reused only for the same session id; another session gets a
                // plain request.
                if (cachedEntry != null && cachedEntry.first == sessionId) {
                    builder.addHeader("If-None-Match", cachedEntry.second)
                    val response = chain.proceed(builder.build())
                    val newETag = response.headers["ETag"]
                    // Any ETag in the response replaces the stored one, even on 304.
                    newETag?.let { eTagCache[uri] = sessionId to it }
                    // A 304 carries no content and is surfaced as an exception; other responses
                    // are returned.
                    if (response.code == 304) {
                        response.close()
                        throw NotModifiedException("content unchanged")
                    }
                    return response
                } else {
                    // This branch sends the original request, so the ETagEnabled and eTagSessionId
                    // headers are not removed here.
                    val response = chain.proceed(originalRequest)
                    val newETag = response.headers["ETag"]
                    newETag?.let { eTagCache[uri] = sessionId to it }
                    return response
                }
            }
        }
        return chain.proceed(originalRequest)
    }
}
