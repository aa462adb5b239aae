/*
 * Reports an OperationNotSupportedException to a DoneCallback, naming the message through its
 * toString in the exception text.
 */
package message

import app.chat.listeners.DoneCallback
import app.error.OperationNotSupportedException

class UninitializedErrorHandler(val property: BaseMessage): (DoneCallback) -> Unit {
  override fun invoke(callback: DoneCallback) {
    callback.onDone(OperationNotSupportedException("lateinit properties are not initialized.($property)"))
  }
}
