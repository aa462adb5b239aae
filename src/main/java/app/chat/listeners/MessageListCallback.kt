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

    /** Called with the messages a collection found in the local cache. */
    fun onCacheResult(list: List<BaseMessage>?, e: ServiceException?) = onMessageList(list, e)

    /** Called with the messages a collection loaded from the server. */
    fun onApiResult(list: List<BaseMessage>?, e: ServiceException?) = onMessageList(list, e)
}
