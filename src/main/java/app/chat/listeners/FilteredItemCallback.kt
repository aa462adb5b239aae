package app.chat.listeners

import app.error.ServiceException
import message.UserMessage

/**
 * Receives a user message result or an exception; both parameters are nullable.
 */
interface FilteredItemCallback {
    /**
     * Called with a user message result
     *
     * @param userMessage The resulting UserMessage
     * @param e Exception
     */
    fun onFilteredItem(userMessage: UserMessage?, e: ServiceException?)
}
