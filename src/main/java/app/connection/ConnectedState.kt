/*
 * Represents a live, logged-in connection that holds the login success result and answers each
 * event by moving the manager to another state. Every override first calls the matching helper
 * (connect4, reconnect3, onCreate3 and so on), passing this state and the manager or context, and
 * only then acts. A disconnect request goes to LogoutState. Backgrounding, network loss, session
 * errors, socket failure or close, and reconnect requests go to InternalDisconnectedState. A
 * connect request only reports the current user.
 */
package app.connection

import app.connection.ConnectionState.ConnectionStateLogs
import app.channels.LoginCommand
import app.chat.listeners.UserResultCallback
import app.chat.listeners.SimpleCallback
import app.error.ServiceException
import app.log.Logger
import connection.ConnectionControl
import connection.ConnectionStateManager
import connection.DisconnectReason
import app.reconnect.ReconnectBypass

internal class ConnectedState(
    val userInfo: LoginCommand.LoginSuccess
) : ConnectionState {
    override fun disconnect2(manager: ConnectionStateManager, reason: DisconnectReason, handler: SimpleCallback?) {
        Logger.logDebug("[${this.stateName()}] disconnect(reason: $reason, handler: $handler)")
        // The state changes to LogoutState before the completion callback is queued, so the
        // handler runs after the transition.
        manager.changeState2(LogoutState(reason))
        manager.runOnHandler { handler?.onCompleted() }
    }

    override fun connect3(handler: UserResultCallback?, manager: ConnectionStateManager) {
        connect4(this, manager)
        // Already connected, so the state stays the same. The callback is posted through
        // runOnHandler with the session's current user and no error.
        manager.runOnHandler { handler?.onUserResult(manager.currentUserManager.sessionInfo.user, null) }
    }

    override fun reconnect2(manager: ConnectionStateManager) {
        reconnect3(this, manager)
        // A reconnect keeps the existing connection (closeConnection = false) but asks for the
        // reconnect event. Socket failure and close pass true instead.
        manager.changeState2(InternalDisconnectedState(ReconnectBypass(closeConnection = false, shouldCallReconnectEvent = true)))
    }

    override fun onCreate2(context: ConnectionControl) {
        onCreate3(this, context)
        // On entry, the stored login result is handed to the context as a command, and then the
        // web socket is closed.
        context.handleCommand(userInfo)
        context.closeWebSocket()
    }

    override fun onEnterBackground2(manager: ConnectionStateManager) {
        onEnterBackground3(this, manager)
        // Backgrounding and network loss pass no ReconnectBypass, unlike the reconnect,
        // socket-failure and socket-close paths.
        manager.changeState2(InternalDisconnectedState())
    }

    override fun onEnterForeground2(manager: ConnectionStateManager) {
        onEnterForeground3(this, manager)
        // Coming to the foreground closes the web socket but leaves the state change to later
        // events.
        manager.closeWebSocket()
    }

    override fun onNetworkDisconnected2(manager: ConnectionStateManager) {
        onNetworkDisconnected3(this, manager)
        manager.changeState2(InternalDisconnectedState())
    }

    override fun onDestroy2(context: ConnectionControl) {
        onDestroy3(this, context)
    }

    override fun onStateTimedOut2(manager: ConnectionStateManager) {
        onStateTimedOut3(this, manager)
    }

    override fun onSessionError2(manager: ConnectionStateManager, exception: ServiceException) {
        onSessionError3(this, manager, exception)
        // The session error goes into the next state as its cause.
        manager.changeState2(InternalDisconnectedState(cause = exception))
    }

    override fun onLogiReceived2(manager: ConnectionStateManager, command: LoginCommand) {
        onLogiReceived3(this, manager, command)
    }

    override fun onWebSocketFailed2(manager: ConnectionStateManager, exception: ServiceException) {
        onWebSocketFailed3(this, manager, exception)
        manager.changeState2(InternalDisconnectedState(ReconnectBypass(closeConnection = true, shouldCallReconnectEvent = true)))
    }

    override fun onWebSocketClosed2(manager: ConnectionStateManager) {
        onWebSocketClosed3(this, manager)
        manager.changeState2(InternalDisconnectedState(ReconnectBypass(closeConnection = true, shouldCallReconnectEvent = true)))
    }

    override fun onSessionRefreshed2(manager: ConnectionStateManager) {
        onSessionRefreshed3(this, manager)
    }

    override fun stateName(): String = ConnectionStateLogs.stateName(this)

    override fun onStateDispatched2(context: ConnectionControl) {
        onStateDispatched3(this, context)
    }

    override fun onWebSocketOpened2(manager: ConnectionStateManager) {
        onWebSocketOpened3(this, manager)
    }

    override fun onNetworkConnected2(manager: ConnectionStateManager, connected: Boolean) {
        onNetworkConnected3(this, manager, connected)
    }

    /**
     * The user id from the login result is included to tell instances apart in logs.
     */
    override fun toString(): String = "${stateName()}(userId=${userInfo.user.userId})"
}
