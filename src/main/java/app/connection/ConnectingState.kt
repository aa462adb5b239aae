/*
 * Covers the span between starting a connection and getting the login result. On creation it tries
 * to connect and starts a timeout timer. A LoginSuccess moves to ConnectedState and notifies every
 * queued handler. Failures, the timeout, socket failure or close, and backgrounding all go through
 * logoutOrGetUserFromCache, which picks the next state based on whether a cached user can be
 * served. Handlers from the constructor and from later connect calls build up in one list.
 * shouldReconnect, set by network, foreground and reconnect events, steers the fallback state and
 * extra notifications.
 */
package app.connection

import app.connection.ConnectionState.ConnectionStateLogs
import app.chat.listeners.SimpleCallback
import app.chat.listeners.UserResultCallback
import app.channels.LoginCommand
import app.error.ConnectionCanceledException
import app.error.ConnectionClosedException
import app.error.ServiceException
import app.log.LogCategory
import app.log.Logger
import connection.ConnectionControl
import connection.ConnectionStateManager
import connection.DisconnectReason
import errors.isFatal
import app.reconnect.ReconnectBypass

internal class ConnectingState(
    handler: UserResultCallback?,

    private val allowReconnecting: Boolean
) : ConnectionState {
    /**
     * Only ever set to true, and only when allowReconnecting is true. No path here resets it.
     */
    private var shouldReconnect = false

    /**
     * listOfNotNull drops a null constructor handler, so the list may start empty.
     */
    private val handlers = listOfNotNull(handler).toMutableList()

    override fun onCreate2(context: ConnectionControl) {
        onCreate3(this, context)
        try {
            // If this throws, the fallback runs and returns before the timer starts, so no timeout
            // fires for that attempt.
            context.tryConnect()
        } catch (e: ServiceException) {
            logoutOrGetUserFromCache(context, DisconnectReason.LOGI_EXCEPTION, e)
            return
        }
        Logger.logDevTaggedFormat(LogCategory.CONNECTION, "connect timer start(delay: ${context.connectionTimeout} ms)")
        // When the timer expires, onStateTimedOut2 runs. onDestroy2 stops the timer.
        context.startStateTimer2(context.connectionTimeout)
    }

    override fun onStateDispatched2(context: ConnectionControl) {
        onStateDispatched3(this, context)
    }

    override fun connect3(handler: UserResultCallback?, manager: ConnectionStateManager) {
        connect4(this, manager)
        // A repeat connect during an attempt starts nothing new. Its handler is queued and
        // notified with the others.
        handler?.let { handlers.add(it) }
    }

    override fun onSessionError2(manager: ConnectionStateManager, exception: ServiceException) {
        onSessionError3(this, manager, exception)
    }

    override fun onStateTimedOut2(manager: ConnectionStateManager) {
        onStateTimedOut3(this, manager)
        // The timeout is turned into a ServiceException with a fixed code, recorded in stats, and
        // then passed to the fallback. The fallback records it again.
        val exception = ServiceException("WebSocket Connection failure [TIMEOUT]", 800190)
        manager.statTracker.record(exception)
        logoutOrGetUserFromCache(manager, DisconnectReason.LOGI_EXCEPTION, exception)
    }

    override fun onLogiReceived2(manager: ConnectionStateManager, command: LoginCommand) {
        onLogiReceived3(this, manager, command)
        when (command) {
            is LoginCommand.LoginSuccess -> {
                // The state becomes ConnectedState before handlers are notified, so their
                // callbacks run after the transition.
                manager.changeState2(ConnectedState(command))
                notifyHandlers(handlers, manager, command.user, null)
                manager.notifyUserConnected()
                // If a reconnect was flagged during the attempt, notifyDisconnected is also called
                // after notifyUserConnected.
                if (shouldReconnect) manager.notifyDisconnected()
            }

            is LoginCommand.LoginFailure -> logoutOrGetUserFromCache(manager, DisconnectReason.LOGI_EXCEPTION, command.exception)
        }
    }

    override fun onWebSocketOpened2(manager: ConnectionStateManager) {


        onWebSocketOpened3(this, manager)
    }

    override fun onWebSocketFailed2(manager: ConnectionStateManager, exception: ServiceException) {
        onWebSocketFailed3(this, manager, exception)
        // The original failure survives only as text inside the ConnectionClosedException given to
        // the fallback.
        logoutOrGetUserFromCache(
            manager,
            DisconnectReason.WEB_SOCKET_NOT_CONNECTED,
            ConnectionClosedException("onWebSocketFailedUnexpectedly() called when in ConnectingState by '${exception.message}'")
        )
    }

    override fun onWebSocketClosed2(manager: ConnectionStateManager) {
        onWebSocketClosed3(this, manager)
        logoutOrGetUserFromCache(
            manager,
            DisconnectReason.WEB_SOCKET_NOT_CONNECTED,
            ConnectionClosedException("onWebSocketClosedUnexpectedly() called when in ConnectingState.")
        )
    }

    override fun onNetworkConnected2(manager: ConnectionStateManager, connected: Boolean) {
        onNetworkConnected3(this, manager, connected)
        if (allowReconnecting) {
            shouldReconnect = true
        }
    }

    override fun onNetworkDisconnected2(manager: ConnectionStateManager) {
        onNetworkDisconnected3(this, manager)
    }

    override fun onEnterForeground2(manager: ConnectionStateManager) {
        onEnterForeground3(this, manager)
        if (allowReconnecting) {
            shouldReconnect = true
        }
    }

    override fun onEnterBackground2(manager: ConnectionStateManager) {
        onEnterBackground3(this, manager)
        // stayDisconnected = true means the fallback never attaches a ReconnectBypass, whichever
        // branch it takes.
        logoutOrGetUserFromCache(
            manager,
            DisconnectReason.NORMAL,
            ConnectionCanceledException("Moved to background when in ConnectingState."),
            true
        )
    }

    override fun onSessionRefreshed2(manager: ConnectionStateManager) {
        onSessionRefreshed3(this, manager)
    }

    override fun reconnect2(manager: ConnectionStateManager) {
        reconnect3(this, manager)
        if (allowReconnecting) {
            shouldReconnect = true
            // notifyReconnecting fires only when reconnecting is allowed. Otherwise the request is
            // ignored.
            manager.notifyReconnecting()
        }
    }

    override fun disconnect2(manager: ConnectionStateManager, reason: DisconnectReason, handler: SimpleCallback?) {
        Logger.logDebug("[${this.stateName()}] disconnect(reason: $reason, handler: $handler)")
        // The reason passed in is ignored, and LogoutState always gets NORMAL. Every pending
        // handler then receives a ConnectionCanceledException and no user.
        manager.changeState2(LogoutState(DisconnectReason.NORMAL))
        notifyHandlers(handlers, manager, null, ConnectionCanceledException("disconnect() called when in ConnectingState."))
        // This mirrors the login-success path: if a reconnect was flagged, notifyConnected is
        // called before completing.
        if (shouldReconnect) manager.notifyConnected()
        manager.runOnHandler { handler?.onCompleted() }
    }

    override fun onDestroy2(context: ConnectionControl) {
        onDestroy3(this, context)
        context.stopStateTimer2()
    }

    /**
     * Chooses the next state after a failure and notifies every queued handler. If a cached user
     * can be served, the handlers get that user along with the error. Otherwise they get only the
     * error.
     */
    fun logoutOrGetUserFromCache(
        context: ConnectionControl,
        logoutReason: DisconnectReason,
        exception: ServiceException,
        stayDisconnected: Boolean = false
    ) {
        Logger.logInfo("logoutOrGetUserFromCache. logoutReason: $logoutReason, exception: $exception, stayDisconnected: $stayDisconnected")
        context.statTracker.record(exception)
        // All three conditions must hold. The connection must be enabled, the error must be
        // non-fatal, and a cached user must exist. Example: a timeout while offline with a cached
        // user takes this branch, and the handlers get the cached user plus the timeout exception.
        if (context.isConnectionEnabled() && !exception.isFatal && context.currentUserManager.hasCachedUser()) {
            notifyHandlers(handlers, context, context.currentUserManager.sessionInfo.user, exception)
            context.notifyUserConnected()
            Logger.logInfo("logoutOrGetUserFromCache. fetched user from cache")
            context.changeState2(
                when (logoutReason) {
                    // EXTERNAL_DISCONNECT goes to the idle DisconnectedState. Any other reason
                    // goes to InternalDisconnectedState with a reconnect bypass, unless
                    // stayDisconnected is set.
                    DisconnectReason.EXTERNAL_DISCONNECT -> DisconnectedState
                    else -> InternalDisconnectedState(if (stayDisconnected) null else ReconnectBypass(false, true))
                }
            )
        } else {
            Logger.logInfo("logoutOrGetUserFromCache. errorCode: ${exception.errorCode}, hasSessionKey: ${context.isSessionValid()}, shouldCallReconnectEvent: $shouldReconnect")
            context.changeState2(
                when {
                    // Order matters: a fatal error always logs out, even with a valid session.
                    // Example: a non-fatal socket close with a valid session and shouldReconnect
                    // false gives InternalDisconnectedState(null). The same case with
                    // shouldReconnect true gives ReconnectBypass(false, true).
                    exception.isFatal -> LogoutState(logoutReason)
                    context.isSessionValid() -> when (logoutReason) {
                        DisconnectReason.EXTERNAL_DISCONNECT -> DisconnectedState
                        else -> InternalDisconnectedState(if (stayDisconnected || !shouldReconnect) null else ReconnectBypass(false, true))
                    }

                    else -> LogoutState(logoutReason)
                }
            )
            // In this branch, handlers are notified after the state change. In the cached branch,
            // they are notified before it.
            notifyHandlers(handlers, context, null, exception)
        }
    }

    override fun stateName(): String = ConnectionStateLogs.stateName(this)

    /**
     * Reports how many handlers are queued and whether reconnecting is allowed.
     */
    override fun toString(): String = "${stateName()}(handlerSize=${handlers.size},allowReconnecting=$allowReconnecting)"
}
