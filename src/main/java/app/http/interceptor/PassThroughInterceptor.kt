/*
 * An OkHttp interceptor that passes each request on unchanged and returns the chain's response as
 * it comes.
 */
package app.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class PassThroughInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return chain.proceed(originalRequest)
    }
}
