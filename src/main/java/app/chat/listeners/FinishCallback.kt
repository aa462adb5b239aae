package app.chat.listeners

import app.error.ServiceException

/**
 * An interface to handle the end of an action.
 *
 */
interface FinishCallback {

    /**
     * It's called when the action is finished.
     */
    fun onFinish(e: ServiceException?)
}
