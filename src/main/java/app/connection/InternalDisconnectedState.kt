/*
 * Handles events while the connection is down but no logout has been requested, for example after
 * retries stop or after a move to background. Foregrounding or an explicit reconnect hands off to
 * a new ReconnectingState. So does a network-up event, when forceReconnect is set and the
 * context's reconnect setting is on. So does dispatch, when a bypass was given at construction.
 * connect hands off to ConnectingState, and disconnect moves to LogoutState. Within this class,
 * cause is read only by toString.
 */
package app.connection

import app.connection.ConnectionState.ConnectionStateLogs
import app.chat.listeners.SimpleCallback
import app.chat.listeners.UserResultCallback
import app.channels.LoginCommand
import app.error.ServiceException
import app.log.Logger
import app.reconnect.ReconnectBypass
import connection.ConnectionControl
import connection.ConnectionStateManager
import connection.DisconnectReason

// background -> auto re-connect later
internal class InternalDisconnectedState(
    private val reconnectBypass: ReconnectBypass? = null,
    val cause: ServiceException? = null,
) : ConnectionState {
    override fun connect(
        callback: UserResultCallback?,
        context: ConnectionStateManager
    ) = ConnectionStateLogs.connect(this, context).also {
        // The flag is true here, whereas InitializedState passes false.
        context.changeState(ConnectingState(callback, true))
    }

    override fun disconnect(
        context: ConnectionStateManager,
        reason: DisconnectReason,
        handler: SimpleCallback?
    ) {
        Logger.logInfo("[$stateName] disconnect(reason: $reason, handler: $handler)")
        // The logout transition is requested before the caller's completion is posted.
        context.changeState(LogoutState(reason))
        context.runOnHandler(
            InternalDisconnectHandler(handler)
        )
    }

    override fun onCreate(context: ConnectionControl) =
        ConnectionStateLogs.onCreate(this, context).also {
            // Runs on entry to this state, so every path into it calls tryDisconnect, whichever
            // state came before.
            context.tryDisconnect()
        }

    override fun onEnterForeground(context: ConnectionStateManager) =
        ConnectionStateLogs.onEnterForeground(this, context).also {
            // Passes lazyCallNotAllowed false and callReconnectionStarted true, so
            // ReconnectingState.onCreate will call notifyReconnecting.
            context.changeState(ReconnectingState(false, true))
        }

    override fun onEnterBackground(context: ConnectionStateManager) =
        ConnectionStateLogs.onEnterBackground(this, context)

    override fun onDestroy(context: ConnectionControl) =
        ConnectionStateLogs.onDestroy(this, context)

    override fun reconnect(context: ConnectionStateManager) =
        ConnectionStateLogs.reconnect(this, context).also {
            // Uses the same flags as onEnterForeground, so an explicit reconnect also announces
            // that reconnection has started.
            context.changeState(ReconnectingState(false, true))
        }

    override fun onSessionError(context: ConnectionStateManager, e: ServiceException) =
        ConnectionStateLogs.onSessionError(this, context, e)

    override fun onSessionRefreshed(context: ConnectionStateManager) =
        ConnectionStateLogs.onSessionRefreshed(this, context)

    override fun onStateDispatched(context: ConnectionControl) =
        ConnectionStateLogs.onStateDispatched(this, context).also {
            // Dispatch moves on only when a bypass was supplied. Without one, the state stays
            // until an outside event arrives. The bypass's two fields become ReconnectingState's
            // constructor arguments in the same order.
            reconnectBypass?.let { bypass ->
                context.changeState(
                    ReconnectingState(
                        bypass.lazyCallNotAllowed,
                        bypass.callReconnectionStarted
                    )
                )
            }
        }

    override fun onStateTimedOut(context: ConnectionStateManager) =
        ConnectionStateLogs.onStateTimedOut(this, context)

    override fun onNetworkDisconnected(context: ConnectionStateManager) =
        ConnectionStateLogs.onNetworkDisconnected(this, context)

    override fun onNetworkConnected(context: ConnectionStateManager, forceReconnect: Boolean) =
        ConnectionStateLogs.onNetworkConnected(this, context, forceReconnect).also {
            // Both conditions are required. A network-up event without forceReconnect, or with the
            // context's reconnectOnNetworkConnected setting off, leaves this state unchanged. When
            // both hold, the new ReconnectingState gets lazyCallNotAllowed true.
            if (forceReconnect && context.sendbirdContext.reconnectOnNetworkConnected) {
                context.changeState(ReconnectingState(true, true))
            }
        }

    override fun onWebSocketOpened(context: ConnectionStateManager) =
        ConnectionStateLogs.onWebSocketOpened(this, context)

    override fun onWebSocketClosed(context: ConnectionStateManager) =
        ConnectionStateLogs.onWebSocketClosed(this, context)

    override fun onWebSocketFailed(context: ConnectionStateManager, e: ServiceException) =
        ConnectionStateLogs.onWebSocketFailed(this, context, e)

    override fun onLogiReceived(context: ConnectionStateManager, command: LoginCommand) =
        ConnectionStateLogs.onLogiReceived(this, context, command)

    override fun toString(): String =
        "InternalDisconnectedState(reconnectBypass=$reconnectBypass, cause=$cause)"
}
