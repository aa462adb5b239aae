package app.chat.listeners

import app.error.ServiceException

/**
 * Interface to handle the result of chat initialization.
 *
 */
interface InitResultCallback {
    /**
     * Occurs when initialization succeeds.
     */
    fun onInitSucceed()

    /**
     * Occurs when the local database starts migrating.
     */
    fun onMigrationStarted()

    /**
     * Occurs when initialization fails.
     *
     * @param e An exception
     */
    fun onInitFailed(e: ServiceException?)
}
