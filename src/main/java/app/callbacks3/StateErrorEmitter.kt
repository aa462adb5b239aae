package app.callbacks3

import app.chat.listeners.ReconnectCallback
import app.error.ServiceException

/**
 * Similar with [ErrorEmitter], but wraps an illegal state into the error passed to the callback.
 */
class StateErrorEmitter(
    val exception: IllegalStateException,
) : (ReconnectCallback) -> Unit {
    override fun invoke(p1: ReconnectCallback) {
        // 800100 is the same code DisabledInitCallback uses for an illegal state.
        p1.onReconnectFailed(ServiceException(800100, exception))
    }
}
