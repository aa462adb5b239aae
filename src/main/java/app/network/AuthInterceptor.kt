/*
 * Attaches the stored credential's token as X-Auth-Token and reports a 401 reply to the auth
 * listener; with no stored credential the request passes through unchanged.
 */
package app.network

import app.session2.SessionManager
import contract.AuthListener
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val dataStore: SessionManager,
    private val authListener: AuthListener
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val credential = dataStore.getCredentials()
        if (credential != null) {
            val request = chain.request().newBuilder().apply {
                addHeader("X-Auth-Token", credential.token)
            }.build()
            val response = chain.proceed(request)
            // The 401 response is still returned to the caller after the listener has been told.
            if (response.code == 401) {
                authListener.onUnauthorized()
            }
            return response
        }
        return chain.proceed(chain.request())
    }

}
