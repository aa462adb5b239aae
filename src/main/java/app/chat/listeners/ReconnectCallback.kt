package app.chat.listeners

import app.error.ServiceException

/**
 * Interface to handle the result of reconnection attempts.
 *
 */
interface ReconnectCallback {
    /**
     * Occurs when a reconnection attempt starts.
     */
    fun onReconnectStarted()

    /**
     * Occurs when a reconnection attempt succeeds.
     */
    fun onReconnectSucceeded()

    /**
     * Occurs when a reconnection attempt fails.
     *
     * @param e An exception
     */
    fun onReconnectFailed(e: ServiceException?)
}
