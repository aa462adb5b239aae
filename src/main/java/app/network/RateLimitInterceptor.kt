/*
 * Throttles requests tagged with a rateLimitEnabled header of true so each URL gets one accepted
 * call per 300-second window; other requests pass through unchanged. Per-URL state lives in three
 * maps: the time of the last accepted call, a deferred that the accepted call completes with its
 * outcome, and a lock object that serialises the decision for that URL. A failed response clears
 * the timestamp so the next call is allowed again. load() resets all state and releases any
 * waiters with null.
 */
package app.network

import app.content.Loader
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Interceptor using CompletableDeferred for rate limiting.
 */
class RateLimitInterceptor : Interceptor, Loader {

    /**
     * Time of the last accepted call per URL; removed when that call fails so the window does not
     * block a retry.
     */
    private val lastRequestTimes = ConcurrentHashMap<HttpUrl, Long>()
    /**
     * Marker for an accepted call still in flight, completed with true on a good response, false
     * on failure and null on reset.
     */
    private val pendingResponses =
        ConcurrentHashMap<HttpUrl, CompletableDeferred<Boolean?>>()
    private val urlLocks = ConcurrentHashMap<String, Any>()
    /**
     * 300 seconds: a second call 200 s after the first is rejected, one at 301 s is allowed.
     */
    private val windowMillis = TimeUnit.SECONDS.toMillis(300)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val headerNames = originalRequest.headers.names()

        if (headerNames.contains("rateLimitEnabled")) {
            val enabled = originalRequest.headers["rateLimitEnabled"]
            if (enabled == "true") {
                val newRequest = originalRequest.newBuilder().apply {
                    removeHeader("rateLimitEnabled")
                }.build()

                val url = newRequest.url.toString()
                // The outer synchronized keeps two threads from creating different lock objects
                // for the same URL.
                val lock = synchronized(this) { urlLocks.getOrPut(url) { Any() } }

                val allowed = synchronized(lock) {
                    runBlocking {
                        val lastTime = lastRequestTimes[newRequest.url]
                        val shouldAllowRequest = if (lastTime == null) {
                            lastRequestTimes[newRequest.url] = System.currentTimeMillis()
                            true
                        } else {
                            if (System.currentTimeMillis() - lastTime > windowMillis) {
                                lastRequestTimes[newRequest.url] = System.currentTimeMillis()
                                true
                            } else {
                                false
                            }
                        }

                        // With no pending entry the window decision stands; an allowed call leaves
                        // a marker that its response completes.
                        if (!pendingResponses.containsKey(newRequest.url)) {
                            if (shouldAllowRequest) {
                                val deferred = CompletableDeferred<Boolean?>()
                                pendingResponses[newRequest.url] = deferred
                            }
                            shouldAllowRequest
                        } else {
                            // Waits for the call in flight for this URL to get its response.
                            val allowRequest = pendingResponses[newRequest.url]?.await()
                            // A false or null outcome (failed call or reset) lets this caller
                            // proceed as the new in-flight call; a true outcome means the URL was
                            // just served, so it waits 15 seconds and then rejects.
                            if (allowRequest != true) {
                                val deferred = CompletableDeferred<Boolean?>()
                                pendingResponses[newRequest.url] = deferred
                                true
                            } else {
                                delay(15000L)
                                pendingResponses.remove(newRequest.url)
                                throw ResponseIOException("Too many requests URL: $url")
                            }
                        }
                    }
                }

                if (!allowed) {
                    throw ResponseIOException("Too many requests URL: ${newRequest.url}")
                }

                try {
                    val response = chain.proceed(newRequest)
                    // Only a successful response whose body length is not 2 counts as a good
                    // outcome; a missing body counts as length 0.
                    return if (response.isSuccessful && (response.body?.contentLength() ?: 0L) != 2L) {
                        pendingResponses.remove(newRequest.url)?.complete(true)
                        response
                    } else {
                        pendingResponses.remove(newRequest.url)?.complete(false)
                        // Clearing the timestamp lets the next call for this URL through instead
                        // of waiting out the window.
                        lastRequestTimes.remove(newRequest.url)
                        response
                    }
                } catch (e: Exception) {
                    pendingResponses.remove(newRequest.url)?.complete(false)
                    lastRequestTimes.remove(newRequest.url)
                    throw e
                }
            }
        }
        return chain.proceed(originalRequest)
    }

    override suspend fun load() {
        lastRequestTimes.clear()
        // Completing with null wakes any caller blocked in await, which then proceeds as allowed.
        pendingResponses.values.forEach { it.complete(null) }
        pendingResponses.clear()
        urlLocks.clear()
    }

    override fun cancel() {
        // Nothing to cancel
    }
}
