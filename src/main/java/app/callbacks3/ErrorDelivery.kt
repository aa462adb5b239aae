/*
 * Casts its argument to DoneCallback and passes it the stored error.
 */
package app.callbacks3

import app.chat.listeners.DoneCallback
import app.error.ServiceException

class ErrorDelivery(val error: ServiceException) : (Any) -> Unit {
    override fun invoke(it: Any) {
        (it as DoneCallback).onDone(error)
    }
}
