package app.callbacks3

import app.chat.listeners.ReconnectCallback

internal object CloseAction : (ReconnectCallback) -> Unit {
    override fun invoke(listener: ReconnectCallback) {
        // Notifies the dispatched listener, not a stored callback, that reconnection started.
        listener.onReconnectStarted()
    }
}
