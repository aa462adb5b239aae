/*
 * Reports a failure to a BooleanCallback by passing false with the held ServiceException.
 */
package app.channel2

import app.chat.listeners.BooleanCallback
import app.error.ServiceException

class ErrorCallbackLambda(val error: ServiceException) : Function1<BooleanCallback, Unit> {
    override fun invoke(callback: BooleanCallback) {
        callback.onResult(false, this.error)
    }
}
