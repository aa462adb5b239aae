package app.callbacks3

import app.chat.listeners.ReconnectCallback

/**
 * Adapts a ReconnectCallback to dispatch as reconnect-succeeded.
 */
object DbOpenedCallback : (Any) -> Unit {
    override fun invoke(p1: Any) {
        ((p1 as ReconnectCallback).onReconnectSucceeded())
    }
}
