/*
 * Handles events after a logout has been requested, holding the reason it was entered with. It is
 * a passing state: once the manager dispatches it, it reports the user as disconnected and moves
 * to InitializedState. While it is current, connect and every network, socket and lifecycle event
 * are only logged. A repeated disconnect only completes the caller's handler.
 */
package app.connection

import app.connection.ConnectionState.ConnectionStateLogs
import app.channels.LoginCommand
import app.chat.listeners.SimpleCallback
import app.chat.listeners.UserResultCallback
import app.error.ServiceException
import app.log.Logger
import connection.ConnectionControl
import connection.ConnectionStateManager
import connection.DisconnectReason

/**
 * A data class, so two LogoutState values with the same reason are equal, and toString includes
 * the reason.
 */
internal data class LogoutState(val reason: DisconnectReason) : ConnectionState {
    /**
     * Ignored while logging out. The callback is never answered, so a new connection can only
     * start after InitializedState is reached.
     */
    override fun connect(
        callback: UserResultCallback?,
        context: ConnectionStateManager
    ) = ConnectionStateLogs.connect(this, context)

    override fun disconnect(
        context: ConnectionStateManager,
        reason: DisconnectReason,
        handler: SimpleCallback?
    ) {
        Logger.logInfo("[$stateName] disconnect(reason: $reason, handler: $handler)")
        // A logout is already under way, so there is no new transition. The handler is completed
        // on the handler thread, and the new reason only appears in the log.
        context.runOnHandler(LogoutDisconnectHandler(handler))
    }

    override fun onCreate(context: ConnectionControl) =
        ConnectionStateLogs.onCreate(this, context).also {
            // Runs on entry, so tryDisconnect is called whichever state requested the logout.
            context.tryDisconnect()
        }

    override fun onEnterForeground(context: ConnectionStateManager) =
        ConnectionStateLogs.onEnterForeground(this, context)

    override fun onEnterBackground(context: ConnectionStateManager) =
        ConnectionStateLogs.onEnterBackground(this, context)

    override fun onDestroy(context: ConnectionControl) =
        ConnectionStateLogs.onDestroy(this, context)

    override fun reconnect(context: ConnectionStateManager) =
        ConnectionStateLogs.reconnect(this, context)

    override fun onSessionError(context: ConnectionStateManager, e: ServiceException) =
        ConnectionStateLogs.onSessionError(this, context, e)

    override fun onSessionRefreshed(context: ConnectionStateManager) =
        ConnectionStateLogs.onSessionRefreshed(this, context)

    override fun onStateDispatched(context: ConnectionControl) =
        ConnectionStateLogs.onStateDispatched(this, context).also {
            // Listeners hear of the disconnection first, then the state resets to
            // InitializedState, from which connect can start again.
            context.notifyUserDisconnected()
            context.changeState(InitializedState)
        }

    override fun onStateTimedOut(context: ConnectionStateManager) =
        ConnectionStateLogs.onStateTimedOut(this, context)

    override fun onNetworkDisconnected(context: ConnectionStateManager) =
        ConnectionStateLogs.onNetworkDisconnected(this, context)

    override fun onNetworkConnected(context: ConnectionStateManager, forceReconnect: Boolean) =
        ConnectionStateLogs.onNetworkConnected(this, context, forceReconnect)

    override fun onWebSocketOpened(context: ConnectionStateManager) =
        ConnectionStateLogs.onWebSocketOpened(this, context)

    override fun onWebSocketClosed(context: ConnectionStateManager) =
        ConnectionStateLogs.onWebSocketClosed(this, context)

    override fun onWebSocketFailed(context: ConnectionStateManager, e: ServiceException) =
        ConnectionStateLogs.onWebSocketFailed(this, context, e)

    override fun onLogiReceived(context: ConnectionStateManager, command: LoginCommand) =
        ConnectionStateLogs.onLogiReceived(this, context, command)
}
