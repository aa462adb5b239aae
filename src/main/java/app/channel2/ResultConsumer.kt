/*
 * Casts the argument to FileMessageCallback and passes it the multiple-files message and the
 * error, either of which may be null.
 */
package app.channel2

import app.chat.listeners.FileMessageCallback
import app.error.ServiceException
import message.MultipleFilesMessage

class ResultConsumer(
  private val payload: MultipleFilesMessage?,
  private val error: ServiceException?
) : (Any) -> Unit {
  override fun invoke(callback: Any) {
    (callback as FileMessageCallback).onFileMessage(payload, error)
  }
}
