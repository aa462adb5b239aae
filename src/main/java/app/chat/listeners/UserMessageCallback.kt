package app.chat.listeners

import app.error.ServiceException
import message.UserMessage

/**
 * Receives a user message result or an exception; both parameters are nullable.
 */
interface UserMessageCallback {
    /**
     * Called with a user message result
     *
     * @param userMessage The resulting UserMessage
     * @param e Exception
     */
    fun onUserMessage(userMessage: UserMessage?, e: ServiceException?)
}
