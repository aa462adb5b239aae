package app.callbacks3

import app.chat.listeners.ReconnectCallback
import app.error.InvalidArgumentException
import app.log.Logger

internal class InvalidAppIdAction(
    private val callback: ReconnectCallback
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
