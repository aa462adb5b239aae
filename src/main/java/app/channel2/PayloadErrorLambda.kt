package app.channel2

import app.chat.listeners.UserMessageCallback
import app.error.ServiceException
import message.UserMessage

/**
 * Reports a user message together with its error; the callback must be a UserMessageCallback.
 */
class PayloadErrorLambda(
  private val payload: UserMessage?,
  private val error: ServiceException?
) : (Any) -> Unit {
  override fun invoke(callback: Any) {
    (callback as UserMessageCallback).onUserMessage(payload, error)
  }
}
