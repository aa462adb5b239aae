/*
 * Passes a stored exception, wrapped in a ServiceException, to the given FinishCallback's
 * onFinish.
 */
package app.collection

import app.chat.listeners.FinishCallback
import app.error.ServiceException

internal class ExceptionCallback(
    private val exception: Exception,
) : (FinishCallback) -> Unit {
    override fun invoke(callback: FinishCallback) {
        callback.onFinish(ServiceException(0, exception))
    }
}
