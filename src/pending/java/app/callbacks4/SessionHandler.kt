/*
 * Contract exposing a list of services, handling a SessionResult that may throw
 * InterruptedException or ExecutionException, handling a listener response, and testing key info.
 */
package app.callbacks4

import app.service.Service
import session.EmptyListener
import session.SessionKeyInfo
import session.SessionResult
import java.util.concurrent.ExecutionException

interface SessionHandler {
    val services: List<Service>
    @Throws(InterruptedException::class, ExecutionException::class)
    fun handleCommand(result: SessionResult)
    fun handleResponse(listener: EmptyListener)
    fun matches(keyInfo: SessionKeyInfo): Boolean
}
