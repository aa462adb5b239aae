/*
 * Operations the connection states call on their owner, which ConnectionStateManager implements:
 * socket connect, reconnect, disconnect and close, state changes and state timers, handler
 * notifications, and running work through runOnHandler. The default methods at the end forward to
 * the numbered ones, and disconnectWebSocket forwards to tryDisconnect.
 */
package connection

import app.channels.LoginCommand
import app.connection.ConnectionState
import app.error.ServiceException
import app.push2.SessionManager

internal interface ConnectionControl {
    fun startStateTimer2(timeout: Long)

    fun stopStateTimer2()

    @Throws(ServiceException::class)
    fun tryConnect()

    fun tryDisconnect()

    /**
     * In ConnectionStateManager this throws when no session key is available.
     */
    @Throws(ServiceException::class)
    fun tryReconnect()

    fun closeWebSocket()

    fun isConnectionEnabled(): Boolean

    fun isSessionValid(): Boolean

    fun notifyConnected()

    fun notifyUserConnected()

    fun notifyUserDisconnected()

    fun notifyReconnecting()

    /**
     * Returns false when no transition took place, for example when the destination has the same
     * state name.
     */
    fun changeState2(destination: ConnectionState): Boolean

    fun runOnHandler(block: () -> Unit)

    val connectionTimeout: Long

    val currentUserManager: SessionManager

    val statTracker: ConnectionStatTracker

    fun handleCommand(command: LoginCommand.LoginSuccess)

    // The names the states use for the same calls.
    fun changeState(destination: ConnectionState): Boolean = changeState2(destination)
    fun startStateTimer(timeout: Long) = startStateTimer2(timeout)
    fun stopStateTimer() = stopStateTimer2()
    fun disconnectWebSocket() = tryDisconnect()
}
