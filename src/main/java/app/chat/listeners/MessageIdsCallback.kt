package app.chat.listeners

import app.error.ServiceException
import message.BaseMessage

/**
 * Interface for message search results.
 *
 */
interface MessageIdsCallback {
    /**
     * This method is called when a list of messages has been loaded.
     *
     * @param messageList A list of BaseMessage objects.
     * @param ids Message IDs.
     * @param hasMore Flag which is `true` if it is able to send a query to get the next resource(s).
     * @param token The token to be used in the next request.
     * @param e Exception
     */
    fun onMessageIdsResult(
            messageList: List<BaseMessage?>?,
            ids: List<Long>?,
            hasMore: Boolean,
            token: String?,
            e: ServiceException?
    )
}
