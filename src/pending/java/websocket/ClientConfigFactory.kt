package websocket

import lp.t_2
import np.c_2

import java.util.concurrent.TimeUnit

internal class ClientConfigFactory(private val client: ChannelBroadcastScope) :
    () -> t_2 {
    override fun invoke(): t_2 {
        // Read on every invocation and applied in seconds, so each new config picks up the current
        // timeout.
        val connectTimeout = client.context.executors.connectTimeout

        return t_2.a_2().apply {
            // HTTP client configuration
            x = c_2.b(connectTimeout, TimeUnit.SECONDS)
            y = c_2.b(0L, TimeUnit.MILLISECONDS)

            // Reset the cached state when the proxy selector changes.
            val delegatingSelector = DelegatingProxySelector()
            // A new selector instance is created on each call before being compared with the
            // stored one.
            if (delegatingSelector != this.m) {
                this.C = null
            }
            this.m = delegatingSelector
        }.let { t_2(it) }
    }
}
