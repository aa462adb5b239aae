package app.chat.listeners

import app.error.ServiceException
import message.BaseMessage

/**
 * Interface for a list of messages.
 *
 */
interface MessageListCallback {

    /**
     * Called when a list of messages has been loaded
     *
     * @param list The loaded messages
     * @param e Exception
     */
    fun onMessageList(list: List<BaseMessage>?, e: ServiceException?)

    /**
     * Called when a list of messages has been loaded
     *
     * @param list The loaded messages
     * @param e ServiceException
     */
    fun onMessageArrayList(list: ArrayList<*>?, e: ServiceException?)
}
