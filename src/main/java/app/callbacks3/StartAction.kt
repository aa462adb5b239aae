package app.callbacks3

import app.chat.listeners.ReconnectCallback
import app.chat.listeners.ReconnectCallback as ReconnectListener

internal class StartAction(
    private val callback: ReconnectListener,
) : (ReconnectCallback) -> Unit {
    /**
     * The dispatched listener is ignored; only the stored callback is notified.
     */
    override fun invoke(listener: ReconnectCallback) {
        callback.onReconnectStarted()
    }
}
