/*
 * Rewrites request URLs by replacing the flavour's placeholder URL text with its base URL.
 * Requests tagged with a ReleaseEnvironment header of yes are always rewritten, with the tag
 * stripped first; other requests are rewritten only once the session reports the user as
 * registered, and pass through unchanged otherwise.
 */
package app.network

import app.session2.SessionManager
import app.flavour.FlavourDataProviderType
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BaseUrlInterceptor(
    private val appDataStore: SessionManager,
    private val config: FlavourDataProviderType
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Check if this is a ReleaseEnvironment request
        if (originalRequest.headers["ReleaseEnvironment"] == "yes") {
            val request = originalRequest.newBuilder().apply {
                removeHeader("ReleaseEnvironment") // Remove custom header
            }.build()

            return chain.proceed(applyBaseUrl(request))
        }

        // Check if the user is registered, else proceed with the original request
        return if (appDataStore.isRegistered()) {
            chain.proceed(applyBaseUrl(originalRequest))
        } else {
            chain.proceed(originalRequest)
        }
    }

    fun applyBaseUrl(request: Request): Request {
        // Plain text replacement on the whole URL string, so a URL that does not contain the
        // placeholder is sent as is.
        val newUrl = request.url.toString().replace(
            config.placeholderUrl(),
            config.baseUrl()
        )
        return request.newBuilder().url(newUrl).build()
    }
}
