/*
 * Defines the event interface that every connection state implements, plus the shared logging used
 * as its default behaviour. Each event method defaults to writing one info line through
 * ConnectionStateLogs, tagged with the state's class name. A state therefore overrides only the
 * events it reacts to and inherits logging for the rest. The methods ending in 2 forward to the
 * base methods, so a caller using either name reaches the same override. Top-level helpers expose
 * the log bodies as plain functions, and notifyHandlers answers a list of waiting connect
 * callbacks and then empties it.
 */
package app.connection

import app.channels.LoginCommand
import app.chat.listeners.SimpleCallback
import app.chat.listeners.UserResultCallback
import app.chat.member.User
import app.error.ServiceException
import app.log.Logger
import connection.ConnectionControl
import connection.ConnectionStateManager
import connection.DisconnectReason

/**
 * Sealed, so every implementation sits in this module and package. States receive each event
 * together with a context, and they call changeState, runOnHandler and the timer methods on that
 * context.
 */
internal sealed interface ConnectionState {
    /**
     * The tag comes from the runtime class's simple name, not from toString, so a custom toString
     * does not change it. For example, every ReconnectingState logs as [ReconnectingState]
     * whatever its flags are.
     */
    val stateName: String
        get() = ConnectionStateLogs.stateName(this)

    /**
     * Returns the same value as the stateName property, offered as a function.
     */
    fun stateName(): String = ConnectionStateLogs.stateName(this)

    /**
     * The default ignores the callback. A state that does not override connect only logs, and that
     * caller is never answered.
     */
    fun connect(callback: UserResultCallback?, context: ConnectionStateManager) = ConnectionStateLogs.connect(this, context)
    /**
     * The default only logs and never invokes the handler, so a state that must complete the
     * caller's callback has to override this.
     */
    fun disconnect(context: ConnectionStateManager, reason: DisconnectReason, handler: SimpleCallback?) =
        Logger.logInfo("[$stateName] disconnect(reason: $reason)")

    /**
     * onCreate, onDestroy and onStateDispatched receive the narrower ConnectionControl. The other
     * events receive the ConnectionStateManager.
     */
    fun onCreate(context: ConnectionControl) = ConnectionStateLogs.onCreate(this, context)
    fun onDestroy(context: ConnectionControl) = ConnectionStateLogs.onDestroy(this, context)
    fun onEnterForeground(context: ConnectionStateManager) = ConnectionStateLogs.onEnterForeground(this, context)
    fun onEnterBackground(context: ConnectionStateManager) = ConnectionStateLogs.onEnterBackground(this, context)
    /**
     * forceReconnect is passed through unchanged; in this default it only reaches the log line.
     */
    fun onNetworkConnected(context: ConnectionStateManager, forceReconnect: Boolean) = ConnectionStateLogs.onNetworkConnected(this, context, forceReconnect)
    fun onNetworkDisconnected(context: ConnectionStateManager) = ConnectionStateLogs.onNetworkDisconnected(this, context)
    fun onSessionRefreshed(context: ConnectionStateManager) = ConnectionStateLogs.onSessionRefreshed(this, context)
    fun onSessionError(context: ConnectionStateManager, e: ServiceException) = ConnectionStateLogs.onSessionError(this, context, e)
    fun reconnect(context: ConnectionStateManager) = ConnectionStateLogs.reconnect(this, context)
    fun onStateDispatched(context: ConnectionControl) = ConnectionStateLogs.onStateDispatched(this, context)
    fun onStateTimedOut(context: ConnectionStateManager) = ConnectionStateLogs.onStateTimedOut(this, context)
    fun onWebSocketOpened(context: ConnectionStateManager) = ConnectionStateLogs.onWebSocketOpened(this, context)
    fun onWebSocketClosed(context: ConnectionStateManager) = ConnectionStateLogs.onWebSocketClosed(this, context)
    fun onWebSocketFailed(context: ConnectionStateManager, e: ServiceException) = ConnectionStateLogs.onWebSocketFailed(this, context, e)
    fun onLogiReceived(context: ConnectionStateManager, command: LoginCommand) = ConnectionStateLogs.onLogiReceived(this, context, command)

    // The connection state manager's names for the same events; a state overrides either form.
    fun connect3(callback: UserResultCallback?, context: ConnectionStateManager) = connect(callback, context)
    /**
     * These calls dispatch virtually. For example, disconnect2 on a LogoutState runs
     * LogoutState.disconnect, not the logging default above.
     */
    fun disconnect2(context: ConnectionStateManager, reason: DisconnectReason, handler: SimpleCallback?) = disconnect(context, reason, handler)
    fun onCreate2(context: ConnectionControl) = onCreate(context)
    fun onDestroy2(context: ConnectionControl) = onDestroy(context)
    fun onEnterForeground2(context: ConnectionStateManager) = onEnterForeground(context)
    fun onEnterBackground2(context: ConnectionStateManager) = onEnterBackground(context)
    fun onNetworkConnected2(context: ConnectionStateManager, forceReconnect: Boolean) = onNetworkConnected(context, forceReconnect)
    fun onNetworkDisconnected2(context: ConnectionStateManager) = onNetworkDisconnected(context)
    fun onSessionRefreshed2(context: ConnectionStateManager) = onSessionRefreshed(context)
    fun onSessionError2(context: ConnectionStateManager, e: ServiceException) = onSessionError(context, e)
    fun reconnect2(context: ConnectionStateManager) = reconnect(context)
    fun onStateDispatched2(context: ConnectionControl) = onStateDispatched(context)
    fun onStateTimedOut2(context: ConnectionStateManager) = onStateTimedOut(context)
    fun onWebSocketOpened2(context: ConnectionStateManager) = onWebSocketOpened(context)
    fun onWebSocketClosed2(context: ConnectionStateManager) = onWebSocketClosed(context)
    fun onWebSocketFailed2(context: ConnectionStateManager, e: ServiceException) = onWebSocketFailed(context, e)
    fun onLogiReceived2(context: ConnectionStateManager, command: LoginCommand) = onLogiReceived(context, command)

    /** The session token was revoked: the user is logged out. */
    fun onSessionExpired2(context: ConnectionStateManager) = disconnect2(context, DisconnectReason.SESSION_TOKEN_REVOKED, null)

    /** The wait after an expired session is over: the socket connects again. */
    fun onBackoffCompleted2(context: ConnectionStateManager) = reconnect2(context)

    /**
     * Holds the log-only bodies that serve as defaults. Each method writes one info line prefixed
     * with the state's name in brackets. The context parameters are accepted but not read, so the
     * signatures line up with the events they log.
     */
    object ConnectionStateLogs {
        fun stateName(state: ConnectionState): String {
            // javaClass.simpleName is the bare class name. For a Kotlin object such as
            // InitializedState it is the object's own name.
            return state.javaClass.simpleName
        }

        fun connect(state: ConnectionState, context: ConnectionStateManager) {
            // Example: called with a LogoutState, this writes "[LogoutState] connect()".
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
            // The exception is written with its toString, so the log shows whatever text
            // ServiceException produces.
            Logger.logInfo("[${state.stateName}] onSessionError(e: $e)")
        }

        fun reconnect(state: ConnectionState, context: ConnectionStateManager) {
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
            // The whole command is interpolated, so the line shows the command's toString, whether
            // it is a success or a failure.
            Logger.logInfo("[${state.stateName}] onLogiReceived(): $command")
        }
    }
}

// The log-only bodies under the names the states' overrides call.
internal fun connect4(state: ConnectionState, context: ConnectionStateManager) = ConnectionState.ConnectionStateLogs.connect(state, context)
/**
 * Each wrapper takes the state explicitly and calls the matching ConnectionStateLogs method. Code
 * outside the interface can therefore log an event on behalf of a given state.
 */
internal fun onCreate3(state: ConnectionState, context: ConnectionControl) = ConnectionState.ConnectionStateLogs.onCreate(state, context)
internal fun onDestroy3(state: ConnectionState, context: ConnectionControl) = ConnectionState.ConnectionStateLogs.onDestroy(state, context)
internal fun onEnterForeground3(state: ConnectionState, context: ConnectionStateManager) = ConnectionState.ConnectionStateLogs.onEnterForeground(state, context)
internal fun onEnterBackground3(state: ConnectionState, context: ConnectionStateManager) = ConnectionState.ConnectionStateLogs.onEnterBackground(state, context)
internal fun onNetworkConnected3(state: ConnectionState, context: ConnectionStateManager, forceReconnect: Boolean) = ConnectionState.ConnectionStateLogs.onNetworkConnected(state, context, forceReconnect)
internal fun onNetworkDisconnected3(state: ConnectionState, context: ConnectionStateManager) = ConnectionState.ConnectionStateLogs.onNetworkDisconnected(state, context)
internal fun onSessionRefreshed3(state: ConnectionState, context: ConnectionStateManager) = ConnectionState.ConnectionStateLogs.onSessionRefreshed(state, context)
internal fun onSessionError3(state: ConnectionState, context: ConnectionStateManager, e: ServiceException) = ConnectionState.ConnectionStateLogs.onSessionError(state, context, e)
internal fun reconnect3(state: ConnectionState, context: ConnectionStateManager) = ConnectionState.ConnectionStateLogs.reconnect(state, context)
internal fun onStateDispatched3(state: ConnectionState, context: ConnectionControl) = ConnectionState.ConnectionStateLogs.onStateDispatched(state, context)
internal fun onStateTimedOut3(state: ConnectionState, context: ConnectionStateManager) = ConnectionState.ConnectionStateLogs.onStateTimedOut(state, context)
internal fun onWebSocketOpened3(state: ConnectionState, context: ConnectionStateManager) = ConnectionState.ConnectionStateLogs.onWebSocketOpened(state, context)
internal fun onWebSocketClosed3(state: ConnectionState, context: ConnectionStateManager) = ConnectionState.ConnectionStateLogs.onWebSocketClosed(state, context)
internal fun onWebSocketFailed3(state: ConnectionState, context: ConnectionStateManager, e: ServiceException) = ConnectionState.ConnectionStateLogs.onWebSocketFailed(state, context, e)
internal fun onLogiReceived3(state: ConnectionState, context: ConnectionStateManager, command: LoginCommand) = ConnectionState.ConnectionStateLogs.onLogiReceived(state, context, command)

/** Answers every connect caller waiting on an attempt, on the manager's handler thread. */
internal fun notifyHandlers(handlers: MutableList<UserResultCallback>, context: ConnectionControl, user: User?, e: ServiceException?) {
    // Snapshot first: the copy is what gets answered. Clearing the shared list right away means
    // callers added afterwards wait for a later attempt instead of being answered with this
    // result, and no caller is answered twice.
    val waiting = handlers.toList()
    handlers.clear()
    // Callbacks run later inside runOnHandler, not on the calling thread. Every waiting caller
    // gets the same pair, for example (user, null) on success or (null, e) on failure.
    context.runOnHandler { waiting.forEach { it.onUserResult(user, e) } }
}
