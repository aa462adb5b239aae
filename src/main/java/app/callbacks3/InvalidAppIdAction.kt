package app.callbacks3

import app.chat.listeners.ReconnectCallback
import app.error.InvalidArgumentException
import app.log.Logger
import app.chat.listeners.ReconnectCallback as ReconnectListener

internal class InvalidAppIdAction(
    private val callback: ReconnectListener
) : (ReconnectCallback) -> Unit {
    /**
     * The dispatched listener is ignored; the failure goes to the stored reconnect listener.
     */
    override fun invoke(listener: ReconnectCallback) {
        val exception = InvalidArgumentException("App ID should contain a valid value.")
        Logger.logInfo(exception.message)
        callback.onReconnectFailed(exception)
    }
}
