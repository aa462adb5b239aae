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
     * @param messages Messages that result from the query
     * @param error Exception
     */
    fun onMessageBatch(messages: List<BaseMessage?>?, error: ServiceException?)

    fun onResult(messageList: List<BaseMessage?>?, e: ServiceException?) = onMessageBatch(messageList, e)
}
