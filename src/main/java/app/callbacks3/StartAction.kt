package app.callbacks3

import app.chat.listeners.ReconnectCallback

internal class StartAction(
    private val callback: ReconnectCallback,
) : (ReconnectCallback) -> Unit {
    /**
     * The dispatched listener is ignored; only the stored callback is notified.
     */
    override fun invoke(listener: ReconnectCallback) {
        callback.onReconnectStarted()
    }
}
