package app.chat.listeners

import app.error.ServiceException
import message.BaseMessage

/**
 * Interface to handle a list of retrieved messages.
 *
 */
interface MessageBatchCallback {
    /**
     * Called when messages have been loaded
     *
     * @param messageList Messages that result from the query
     * @param e Exception
     */
    fun onMessageBatch(messageList: List<BaseMessage?>?, e: ServiceException?)

    fun onResult(messageList: List<BaseMessage?>?, e: ServiceException?) = onMessageBatch(messageList, e)
}
