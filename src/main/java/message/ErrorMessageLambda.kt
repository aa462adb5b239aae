/*
 * Reports failure by handing the callback an InvalidArgumentException carrying the constructor's
 * message.
 */
package message

import app.chat.listeners.DoneCallback
import app.error.InvalidArgumentException

class ErrorMessageLambda(
    private val message: String
) : Function1<DoneCallback, Unit> {

    override fun invoke(callback: DoneCallback) {
        callback.onDone(InvalidArgumentException(message))
    }
}
