package app.chat.listeners

import app.error.ServiceException
import message.FileMessage

/**
 * Interface to handle a message that results from sending or updating it.
 *
 */
interface MessageResultCallback {

    /**
     * Called with the message that results from the request.
     *
     * @param message FileMessage being sent or updated
     * @param e Exception
     */
    fun onMessageResult(message: FileMessage, e: ServiceException?)
}
