/*
 * Reports an uninitialized lateinit property by passing an OperationNotSupportedException that
 * names it to the given callback.
 */
package message

import app.error.OperationNotSupportedException
import app.chat.listeners.CompleteCallback

class LateinitReporter(val property: String): (CompleteCallback) -> Unit {
    override fun invoke(cb: CompleteCallback) {
        cb.onComplete(
            OperationNotSupportedException("lateinit properties are not initialized.($property)")
        )
    }
}
