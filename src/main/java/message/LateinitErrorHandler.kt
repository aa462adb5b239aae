/*
 * Reports an uninitialized property to a completion callback as an OperationNotSupportedException
 * whose message names that property.
 */
package message

import app.error.OperationNotSupportedException
import app.chat.listeners.CompleteCallback

internal class LateinitErrorHandler(
    private val property: String
) : (CompleteCallback) -> Unit {
    override fun invoke(cb: CompleteCallback) {
        cb.onComplete(
            OperationNotSupportedException("lateinit properties are not initialized.($property)")
        )
    }
}
