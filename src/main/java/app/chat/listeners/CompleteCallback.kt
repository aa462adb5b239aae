package app.chat.listeners

import app.error.ServiceException

/**
 * An interface to handle the completion of an action.
 *
 */
interface CompleteCallback {

    /**
     * It's called when the action is completed.
     */
    fun onComplete(e: ServiceException?)
}
