/*
 * Handles events for the state in which no connection attempt is under way and no per-attempt data
 * is held. Only two events do more than log. connect moves to a fresh ConnectingState carrying the
 * caller's callback. disconnect answers the caller's handler on the handler thread without
 * changing state. Every other event, including network, lifecycle and socket events, is logged and
 * ignored, so none of them starts a connection from here.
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
 * A Kotlin object, so every transition into this state uses the same single instance.
 */
internal object InitializedState : ConnectionState {
    override fun connect(
        callback: UserResultCallback?,
        context: ConnectionStateManager,
    ) = ConnectionStateLogs.connect(this, context).also {
        // The flag is false here, while InternalDisconnectedState passes true for the same
        // ConnectingState argument.
        context.changeState(ConnectingState(callback, false))
    }

    override fun disconnect(
        context: ConnectionStateManager,
        reason: DisconnectReason,
        handler: SimpleCallback?
    ) {
        Logger.logInfo("[$stateName] disconnect(handler: $handler)")
        // There is nothing to tear down, so the state stays as it is and only the caller's
        // completion is posted through runOnHandler.
        context.runOnHandler(
            HandlerCompletionTwo(handler)
        )
    }

    override fun onCreate(context: ConnectionControl) =
        ConnectionStateLogs.onCreate(this, context)

    override fun onEnterForeground(context: ConnectionStateManager) =
        ConnectionStateLogs.onEnterForeground(this, context)

    override fun onEnterBackground(context: ConnectionStateManager) =
        ConnectionStateLogs.onEnterBackground(this, context)

    override fun onNetworkConnected(context: ConnectionStateManager, forceReconnect: Boolean) =
        ConnectionStateLogs.onNetworkConnected(this, context, forceReconnect)

    override fun onDestroy(context: ConnectionControl) =
        ConnectionStateLogs.onDestroy(this, context)

    override fun reconnect(context: ConnectionStateManager) =
        ConnectionStateLogs.reconnect(this, context)

    override fun onSessionError(context: ConnectionStateManager, e: ServiceException) =
        ConnectionStateLogs.onSessionError(this, context, e)

    override fun onSessionRefreshed(context: ConnectionStateManager) =
        ConnectionStateLogs.onSessionRefreshed(this, context)

    override fun onStateDispatched(context: ConnectionControl) =
        ConnectionStateLogs.onStateDispatched(this, context)

    override fun onStateTimedOut(context: ConnectionStateManager) =
        ConnectionStateLogs.onStateTimedOut(this, context)

    override fun onNetworkDisconnected(context: ConnectionStateManager) =
        ConnectionStateLogs.onNetworkDisconnected(this, context)

    override fun onWebSocketOpened(context: ConnectionStateManager) =
        ConnectionStateLogs.onWebSocketOpened(this, context)

    override fun onWebSocketClosed(context: ConnectionStateManager) =
        ConnectionStateLogs.onWebSocketClosed(this, context)

    override fun onWebSocketFailed(context: ConnectionStateManager, e: ServiceException) =
        ConnectionStateLogs.onWebSocketFailed(this, context, e)

    override fun onLogiReceived(context: ConnectionStateManager, command: LoginCommand) =
        ConnectionStateLogs.onLogiReceived(this, context, command)

    /**
     * Gives the same text that stateName yields for this object.
     */
    override fun toString() = "InitializedState"
}
