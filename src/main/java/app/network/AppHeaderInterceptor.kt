/*
 * Adds source and registration-key headers from the flavour config to every outgoing request, plus
 * a lang header when stored registration data carries a locale id.
 */
package app.network

import app.session2.SessionManager
import app.flavour.FlavourDataProviderType
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

@Suppress("KotlinConstantConditions")
class AppHeaderInterceptor(
    private val appDataStore: SessionManager,
    private val config: FlavourDataProviderType
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            addHeader("x-source", config.source())
            addHeader("regKey", config.regKey())
            // Without registration data or a locale id, the request goes out with no lang header.
            appDataStore.getRegData()?.localeId?.let {
                addHeader("lang", it)
            }
        }.build()
        return chain.proceed(request)
    }
}
