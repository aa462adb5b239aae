/*
 * Reports failure by passing the callback an OperationNotSupportedException whose text embeds the
 * held BaseMessage's string form.
 */
package message

import app.chat.listeners.DoneCallback
import app.error.OperationNotSupportedException

class LateinitErrorLambda(
    private val propertyName: BaseMessage
) : Function1<DoneCallback, Unit> {

    override fun invoke(callback: DoneCallback) {
        callback.onDone(OperationNotSupportedException("lateinit properties are not initialized.($propertyName)"))
    }
}
