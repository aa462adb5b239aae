package app.callbacks3

import app.chat.listeners.InitResultCallback
import app.error.ServiceException

/**
 * Similar with [ErrorEmitter], but wraps an illegal state into the error passed to the callback.
 */
class StateErrorEmitter(
    val exception: IllegalStateException,
) : (InitResultCallback) -> Unit {
    override fun invoke(p1: InitResultCallback) {
        // 800100 is the same code DisabledInitCallback uses for an illegal state.
        p1.onInitFailed(ServiceException(800100, exception))
    }
}
