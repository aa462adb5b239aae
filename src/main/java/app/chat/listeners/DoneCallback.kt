package app.chat.listeners

import app.error.ServiceException

/**
 * A callback interface that is used to provide the result of operation that doesn't return value.
 *
 *
 */
interface DoneCallback {
    /**
     * Called when the operation has been finished.
     *
     * @param e An exception
     */
    fun onDone(e: ServiceException?)
}
