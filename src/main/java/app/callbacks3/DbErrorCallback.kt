package app.callbacks3

import app.chat.listeners.ReconnectCallback

/**
 * Adapts a ReconnectCallback to dispatch as reconnect-started.
 */
object DbErrorCallback : (Any) -> Unit {
    override fun invoke(p1: Any) {
        ((p1 as ReconnectCallback).onReconnectStarted())
    }
}
