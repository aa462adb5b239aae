package app.callbacks3

import app.chat.listeners.ReconnectCallback
import app.error.ServiceException

class ErrorEmitter(
    val error: ServiceException,
) : (ReconnectCallback) -> Unit {
    /**
     * Passes the captured error through unchanged.
     */
    override fun invoke(p1: ReconnectCallback) {
        p1.onReconnectFailed(error)
    }
}
