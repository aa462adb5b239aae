package websocket

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * A ProxySelector implementation that delegates to the default ProxySelector,
 * falling back to a direct connection when none is available.
 */
class DelegatingProxySelector : ProxySelector() {
    override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {
        // With no default selector installed, the failure report is dropped.
        getDefault()?.connectFailed(uri, address, e)
    }

    /**
     * A missing default selector, a null result or any exception all yield a direct connection, so
     * callers never get null.
     */
    override fun select(uri: URI?): List<Proxy> {
        return try {
            val proxies = getDefault()?.select(uri)
            proxies ?: arrayListOf(Proxy.NO_PROXY)
        } catch (e: Exception) {
            arrayListOf(Proxy.NO_PROXY)
        }
    }
}
