/*
 * Delivers the stored ServiceException to a RawListCallback, paired with a null list.
 */
package message

import app.chat.listeners.RawListCallback
import app.error.ServiceException

class ExceptionCallback(private val error: ServiceException) : (RawListCallback) -> Unit {
    override fun invoke(p1: RawListCallback) {
        p1.onListResult(null, error)
    }
}
