/*
 * Measures the offset between the server clock and the local clock from each response carrying a
 * server-time header, and stores it in the session.
 */
package app.network

import app.session2.SessionManager
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import okhttp3.Interceptor
import okhttp3.Response

class ServerTimeInterceptor(private val store: SessionManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val tsLong = System.currentTimeMillis()
        val response = chain.proceed(chain.request())
        response.header("server-time")?.let {
            // Local 1000000 and server 1045000 give 45000, which exceeds 30000 and is stored.
            // Server 1010000 gives 10000, which stores 0. A non-numeric header throws
            // NumberFormatException.
            val tsServer = it.toLong() - tsLong
            val fixThreshold = TimeUnit.SECONDS.toMillis(30)
            if(abs(tsServer) > fixThreshold) {
                store.setTimestamp(tsServer)
            } else {
                store.setTimestamp(0)
            }
        }
        return response
    }
}
