package app.connection

import app.channels.LoginCommand
import app.chat.listeners.SimpleCallback
import app.chat.listeners.UserResultCallback
import app.error.ServiceException
import app.log.Logger
import connection.ConnectionControl
import connection.ConnectionStateManager
import connection.DisconnectReason

/**
 * Every connection state handles the same full set of events. States ignore an event by only
 * logging it, so a state change only happens where an override says so.
 */
internal sealed interface ConnectionState {
    /**
     * Defaults to the runtime class name, so objects and classes log under their simple type name
     * without overriding this.
     */
    val stateName: String
        get() = ConnectionStateLogs.stateName(this)

    fun connect(callback: UserResultCallback?, context: ConnectionStateManager)
    fun disconnect(context: ConnectionStateManager, reason: DisconnectReason, handler: SimpleCallback?)

    fun onCreate(context: ConnectionControl)
    fun onDestroy(context: ConnectionControl)
    fun onEnterForeground(context: ConnectionStateManager)
    fun onEnterBackground(context: ConnectionStateManager)
    fun onNetworkConnected(context: ConnectionStateManager, forceReconnect: Boolean)
    fun onNetworkDisconnected(context: ConnectionStateManager)
    fun onSessionRefreshed(context: ConnectionStateManager)
    fun onSessionError(context: ConnectionStateManager, e: ServiceException)
    fun reconnect(context: ConnectionStateManager)
    fun onStateDispatched(context: ConnectionControl)
    fun onStateTimedOut(context: ConnectionStateManager)
    fun onWebSocketOpened(context: ConnectionStateManager)
    fun onWebSocketClosed(context: ConnectionStateManager)
    fun onWebSocketFailed(context: ConnectionStateManager, e: ServiceException)
    fun onLogiReceived(context: ConnectionStateManager, command: LoginCommand)

    /**
     * Shared log-only bodies. Each writes one info line tagged with the current state's name, so
     * the log shows which state got each event.
     */
    object ConnectionStateLogs {
        fun stateName(state: ConnectionState): String {
            return state.javaClass.simpleName
        }

        fun connect(state: ConnectionState, context: ConnectionStateManager) {
            Logger.logInfo("[${state.stateName}] connect()")
        }

        fun onCreate(state: ConnectionState, context: ConnectionControl) {
            Logger.logInfo("[${state.stateName}] onCreate()")
        }

        fun onDestroy(state: ConnectionState, context: ConnectionControl) {
            Logger.logInfo("[${state.stateName}] onDestroy()")
        }

        fun onEnterForeground(state: ConnectionState, context: ConnectionStateManager) {
            Logger.logInfo("[${state.stateName}] onEnterForeground()")
        }

        fun onEnterBackground(state: ConnectionState, context: ConnectionStateManager) {
            Logger.logInfo("[${state.stateName}] onEnterBackground()")
        }

        fun onNetworkConnected(state: ConnectionState, context: ConnectionStateManager, forceReconnect: Boolean) {
            Logger.logInfo("[${state.stateName}] onNetworkConnected(isActive: $forceReconnect)")
        }

        fun onNetworkDisconnected(state: ConnectionState, context: ConnectionStateManager) {
            Logger.logInfo("[${state.stateName}] onNetworkDisconnected()")
        }

        fun onSessionRefreshed(state: ConnectionState, context: ConnectionStateManager) {
            Logger.logInfo("[${state.stateName}] onSessionRefreshed()")
        }

        fun onSessionError(state: ConnectionState, context: ConnectionStateManager, e: ServiceException) {
            Logger.logInfo("[${state.stateName}] onSessionError(e: $e)")
        }

        fun reconnect(state: ConnectionState, context: ConnectionStateManager) {
            // Always logs fromPublic false, because this path is reached through the state machine
            // and not through a public reconnect request.
            Logger.logInfo("[${state.stateName}] reconnect(fromPublic: false)")
        }

        fun onStateDispatched(state: ConnectionState, context: ConnectionControl) {
            Logger.logInfo("[${state.stateName}] onStateDispatched()")
        }

        fun onStateTimedOut(state: ConnectionState, context: ConnectionStateManager) {
            Logger.logInfo("[${state.stateName}] onStateTimedOut()")
        }

        fun onWebSocketOpened(state: ConnectionState, context: ConnectionStateManager) {
            Logger.logInfo("[${state.stateName}] onWebSocketOpened()")
        }

        fun onWebSocketClosed(state: ConnectionState, context: ConnectionStateManager) {
            Logger.logInfo("[${state.stateName}] onWebSocketClosed()")
        }

        fun onWebSocketFailed(state: ConnectionState, context: ConnectionStateManager, e: ServiceException) {
            Logger.logInfo("[${state.stateName}] onWebSocketFailed(e: $e)")
        }

        fun onLogiReceived(state: ConnectionState, context: ConnectionStateManager, command: LoginCommand) {
            Logger.logInfo("[${state.stateName}] onLogiReceived(): $command")
        }
    }
}
