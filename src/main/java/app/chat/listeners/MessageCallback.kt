package app.chat.listeners

import app.error.ServiceException
import message.EmojiContainer

/**
 * Interface to handle a retrieved message.
 *
 */
interface MessageCallback {

    /**
     * Called when a message has been loaded
     *
     * @param message Message object that results from the query
     * @param e Exception
     */
    fun onMessage(message: EmojiContainer?, e: ServiceException?)
}
