/*
 * A single idle state. Connect starts a new attempt in ConnectingState with reconnecting allowed.
 * Disconnect moves to LogoutState with the given reason and then completes the callback. Entering
 * this state disconnects the web socket.
 */
package app.connection

import app.chat.listeners.SimpleCallback
import app.chat.listeners.UserResultCallback
import app.log.Logger
import connection.ConnectionControl
import connection.ConnectionStateManager
import connection.DisconnectReason

internal object DisconnectedState : ConnectionState {
    override fun connect(handler: UserResultCallback?, manager: ConnectionStateManager) {
        connect4(this, manager)
        // Attempts started from here always allow reconnecting, so later network, foreground or
        // reconnect events can set shouldReconnect.
        manager.changeState2(ConnectingState(handler = handler, allowReconnecting = true))
    }

    override fun disconnect(manager: ConnectionStateManager, reason: DisconnectReason, handler: SimpleCallback?) {
        Logger.logDebug("[${this.stateName()}] disconnect(reason: $reason, handler: $handler)")
        manager.changeState2(LogoutState(reason))
        manager.runOnHandler { handler?.onCompleted() }
    }

    override fun onCreate(context: ConnectionControl) {
        onCreate3(this, context)
        context.disconnectWebSocket()
    }

}
