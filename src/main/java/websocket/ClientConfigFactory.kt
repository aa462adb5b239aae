/*
 * Builds the OkHttp client for the socket, with a connect timeout in seconds taken from
 * executors.maxRetries and proxies from DelegatingProxySelector.
 */
package websocket

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

internal class ClientConfigFactory(private val client: WebSocketClientImpl) :
    () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val connectTimeout = client.context.executors.maxRetries

        return OkHttpClient.Builder().apply {
            // HTTP client configuration
            connectTimeout(connectTimeout, TimeUnit.SECONDS)
            // Zero means no read timeout in OkHttp, so quiet sockets stay open.
            readTimeout(0L, TimeUnit.MILLISECONDS)

            // Reset the cached state when the proxy selector changes.
            val delegatingSelector = DelegatingProxySelector()
            proxySelector(delegatingSelector)
        }.build()
    }
}
