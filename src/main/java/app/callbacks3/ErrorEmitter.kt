/*
 * Holds one ServiceException and fails every init callback it is invoked with using that same
 * error.
 */
package app.callbacks3

import app.chat.listeners.InitResultCallback
import app.error.ServiceException

class ErrorEmitter(
    val error: ServiceException,
) : (InitResultCallback) -> Unit {
    override fun invoke(p1: InitResultCallback) {
        p1.onInitFailed(error)
    }
}
