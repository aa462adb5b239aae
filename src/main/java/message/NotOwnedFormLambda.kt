/*
 * Reports that a form does not belong to the message by passing the callback a fixed
 * InvalidArgumentException.
 */
package message

import app.chat.listeners.DoneCallback
import app.error.InvalidArgumentException

class NotOwnedFormLambda private constructor(): Function1<DoneCallback, Unit> {

    override fun invoke(callback: DoneCallback) {
        callback.onDone(InvalidArgumentException("This form does not belong to the message."))
    }

    companion object {
        val instance = NotOwnedFormLambda()
    }
}
