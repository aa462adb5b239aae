/*
 * Contract for connecting, sending a request that may throw InterruptedException or
 * ExecutionException, and receiving service errors.
 */
package app.callbacks4

import app.callbacks3.SwitchRunnable
import app.error.ServiceException
import java.util.concurrent.ExecutionException

interface CommandHandler {
    fun connect()

    @Throws(InterruptedException::class, ExecutionException::class)
    fun sendRequest(callback: SwitchRunnable)

    fun onEvent(error: ServiceException)
}
