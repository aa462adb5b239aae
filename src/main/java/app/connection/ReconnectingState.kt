/*
 * Drives repeated reconnect attempts on a timer until a login result, a disconnect, a move to
 * background or a retry limit ends them. scheduleReconnect arms a java.util.Timer whose task calls
 * tryReconnect on the context. Timeouts, socket closes, socket failures and non-transient login
 * failures all go to onConnectionFailed, which counts the failure. It then either schedules
 * another attempt or leaves for LogoutState or InternalDisconnectedState. Callers of connect wait
 * in pendingCalls and are answered through notifyHandlers. retryCount and reconnectTimer are
 * shared between the event methods and the timer task.
 */
package app.connection

import app.connection.ConnectionState.ConnectionStateLogs
import app.chat.listeners.SimpleCallback
import app.chat.listeners.UserResultCallback
import app.channels.LoginCommand
import app.error.CodedException
import app.error.ConnectionCanceledException
import app.error.ConnectionClosedException
import app.error.ServiceException
import app.log.LogCategory
import app.log.Logger
import errors.isFatal
import connection.ConnectionControl
import connection.ConnectionStateManager
import connection.DisconnectReason
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min

/**
 * Within this class, lazyCallNotAllowed is only stored and shown in toString.
 * callReconnectionStarted decides whether onCreate announces reconnection.
 */
internal class ReconnectingState(
    val lazyCallNotAllowed: Boolean,
    private val callReconnectionStarted: Boolean,
) : ConnectionState {
    /**
     * Holds the connect callbacks waiting on this reconnect. notifyHandlers empties the list each
     * time it answers them, so each caller is answered once.
     */
    private val pendingCalls: ArrayList<UserResultCallback> = arrayListOf()
    /**
     * Counts failures since the last reset. A value of 0 makes the next attempt immediate.
     * connect, reconnect, session refresh and network-up all reset it to 0.
     */
    private var retryCount = 0
    /**
     * Only one timer is kept. scheduleReconnect cancels the previous timer before creating the
     * next, and onDestroy cancels it when the state is left.
     */
    private var reconnectTimer: Timer? = null


    override fun connect(
        callback: UserResultCallback?,
        context: ConnectionStateManager
    ) = ConnectionStateLogs.connect(this, context).also {
        // A null callback is not queued, but the retry cycle still restarts with zero delay.
        callback?.let { pendingCalls.add(it) }
        retryCount = 0
        scheduleReconnect(context)
    }

    override fun disconnect(
        context: ConnectionStateManager,
        reason: DisconnectReason,
        handler: SimpleCallback?
    ) {
        Logger.logInfo("[$stateName] disconnect(reason: $reason, handler: $handler)")
        // Both calls run before either branch, so the revoke path and the plain logout path each
        // start with the attempt and the state timer stopped.
        context.tryDisconnect()
        context.stopStateTimer()

        // A revoked token goes through onConnectionFailed with StopRetryWithReason. That skips the
        // retry check and ends in LogoutState(SESSION_TOKEN_REVOKED), answering waiting callers
        // with a null user. Any other reason logs out directly and fails the callers with
        // ConnectionCanceledException.
        if (reason == DisconnectReason.SESSION_TOKEN_REVOKED) {
            onConnectionFailed(context, CodedException(400310, "Session had been revoked. " + "Revoked when trying to reconnect.", null), RetryStopCause.StopRetryWithReason(reason))
        } else {
            context.changeState(LogoutState(reason))
            notifyHandlers(
                pendingCalls,
                context,
                null,
                ConnectionCanceledException("disconnect() called when in ReconnectingState.")
            )
        }
        // The caller's own completion is posted in both branches, after the waiting connect
        // callbacks have been posted.
        context.runOnHandler(ReconnectingDisconnectHandler(handler))
    }

    override fun onCreate(context: ConnectionControl) =
        ConnectionStateLogs.onCreate(this, context).also {
            // Reconnection is announced only when the creator asked for it.
            // InternalDisconnectedState's foreground and reconnect paths pass true.
            if (callReconnectionStarted) {
                context.notifyReconnecting()
            }
            // retryCount is 0 on creation, so the first attempt is scheduled with zero delay. The
            // state timer started next runs for context.connectionTimeout.
            scheduleReconnect(context)
            Logger.logDevTaggedFormat(LogCategory.CONNECTION, "reconnect timer start(delay: ${context.connectionTimeout} ms)")
            context.startStateTimer(context.connectionTimeout)
        }

    override fun onDestroy(context: ConnectionControl) =
        ConnectionStateLogs.onDestroy(this, context).also {
            // Timer.cancel discards a ReconnectTask that has not yet run, so no attempt is started
            // after another state has taken over.
            reconnectTimer?.cancel()
            context.stopStateTimer()
        }

    override fun reconnect(context: ConnectionStateManager) =
        ConnectionStateLogs.reconnect(this, context).also {
            retryCount = 0
            scheduleReconnect(context)
        }

    override fun onSessionError(context: ConnectionStateManager, e: ServiceException) =
        ConnectionStateLogs.onSessionError(this, context, e).also {
            // A session error ends retrying at once. StopRetry leads to InternalDisconnectedState
            // carrying this error as its cause.
            onConnectionFailed(context, e, RetryStopCause.StopRetry)
        }

    override fun onSessionRefreshed(context: ConnectionStateManager) =
        ConnectionStateLogs.onSessionRefreshed(this, context).also {
            retryCount = 0
            scheduleReconnect(context)
        }

    override fun onStateDispatched(context: ConnectionControl) =
        ConnectionStateLogs.onStateDispatched(this, context)

    override fun onStateTimedOut(context: ConnectionStateManager) =
        ConnectionStateLogs.onStateTimedOut(this, context).also {
            // Passes a null stop cause, so a timeout counts as one failure and is retried while
            // the limit allows.
            onConnectionFailed(
                context,
                ServiceException("WebSocket Connection failure [TIMEOUT]", 800190),
                null,
            )
        }

    override fun onNetworkDisconnected(context: ConnectionStateManager) =
        ConnectionStateLogs.onNetworkDisconnected(this, context)

    override fun onNetworkConnected(context: ConnectionStateManager, forceReconnect: Boolean) =
        ConnectionStateLogs.onNetworkConnected(this, context, forceReconnect).also {
            retryCount = 0
            scheduleReconnect(context)
        }

    override fun onWebSocketOpened(context: ConnectionStateManager) =
        ConnectionStateLogs.onWebSocketOpened(this, context)

    override fun onWebSocketClosed(context: ConnectionStateManager) =
        ConnectionStateLogs.onWebSocketClosed(this, context).also {
            // Counted as a retryable failure. On a retry, waiting callers receive this
            // ConnectionClosedException.
            onConnectionFailed(
                context,
                ConnectionClosedException("onWebSocketClosedUnexpectedly() called when in ReconnectingState."),
                null,
            )
        }

    override fun onWebSocketFailed(context: ConnectionStateManager, e: ServiceException) =
        ConnectionStateLogs.onWebSocketFailed(this, context, e).also {
            onConnectionFailed(
                context,
                ConnectionClosedException("onWebSocketFailedUnexpectedly() called when in ReconnectingState."),
                null,
            )
        }

    override fun onEnterForeground(context: ConnectionStateManager) =
        ConnectionStateLogs.onEnterForeground(this, context)

    override fun onEnterBackground(context: ConnectionStateManager) =
        ConnectionStateLogs.onEnterBackground(this, context).also {
            // Going to background stops reconnecting. The new InternalDisconnectedState has no
            // bypass, so it waits for a foreground, reconnect or network event.
            context.changeState(InternalDisconnectedState())
            notifyHandlers(
                pendingCalls,
                context,
                null,
                ConnectionCanceledException("Moved to background when in ReconnectingState."),
            )
        }

    override fun onLogiReceived(context: ConnectionStateManager, command: LoginCommand) =
        ConnectionStateLogs.onLogiReceived(this, context, command).also {
            when (command) {
                is LoginCommand.LoginSuccess -> {
                    context.changeState(ConnectedState(command))
                    context.notifyDisconnected()

                    // Waiting callers receive the user from the success command and a null error.
                    notifyHandlers(pendingCalls, context, command.user, null)
                }
                is LoginCommand.LoginFailure -> {
                    // For codes the check accepts, the attempt and the timer are stopped and the
                    // error goes to the context's onSessionError instead of being counted here.
                    // Other codes count as a retryable failure.
                    if (ServiceException.ErrorCodeChecks.isTransient(command.exception.errorCode)) {
                        context.tryDisconnect()
                        context.stopStateTimer()
                        context.onSessionError(command.exception)
                    } else {
                        onConnectionFailed(context, command.exception, null)
                    }
                }
                else -> {}
            }
        }

    private fun failPendingCalls(
        context: ConnectionControl,
        e: ServiceException,
        stopRetry: Boolean,
    ) {
        // Callers get the session's current user alongside the error only while connection is
        // enabled, the error is not fatal and retrying has not been stopped. Otherwise the user is
        // null.
        val currentUser =
            if (context.isConnectionEnabled() && !e.isFatal && !stopRetry) {
                context.currentUserManager.session.currentUser
            } else {
                null
            }

        notifyHandlers(
            pendingCalls,
            context,
            currentUser,
            e,
        )
    }

    /**
     * A null cause, as opposed to either subclass, means retry while the count stays under the
     * limit.
     */
    private sealed class RetryStopCause {

        // Stop retrying and fall back to InternalDisconnectedState.
        object StopRetry : RetryStopCause()

        // Stop retrying and log out with the given reason.
        class StopRetryWithReason(
            val reason: DisconnectReason = DisconnectReason.RECONNECTION_FAILED
        ) : RetryStopCause()
    }

    private fun onConnectionFailed(
        context: ConnectionControl,
        e: ServiceException,
        stopRetry: RetryStopCause?,
    ) {
        Logger.logWarn("onConnectionFailed(stopRetry: $stopRetry")
        // Every failure is recorded, including the one that ends retrying.
        context.statTracker.record(e)
        // Each failure tears down the attempt and the state timer before the retry decision is
        // made.
        context.tryDisconnect()
        context.stopStateTimer()

        val maxRetryCount = context.currentUserManager.session.reconnectConfig.let {
            // -1 maps to Int.MAX_VALUE, so in practice retries continue until a stop cause or
            // another event ends them.
            if (it.maxRetryCount == -1) {
                Int.MAX_VALUE
            } else {
                it.maxRetryCount
            }
        }

        // Incremented before the check. With maxRetryCount 3, the first and second failures retry
        // (1 < 3, 2 < 3) and the third stops. A limit of 0 or 1 stops on the first failure, and
        // any non-null stopRetry stops whatever the count.
        retryCount += 1
        if (retryCount < maxRetryCount && stopRetry == null) {
            // Waiting callers are answered on every retried failure and the list is emptied. A
            // later success therefore reaches only callers added after this failure.
            failPendingCalls(context, e, stopRetry = false)
            scheduleReconnect(context)
            return
        }

        context.changeState(
            if (stopRetry is RetryStopCause.StopRetryWithReason) {
                LogoutState(stopRetry.reason)
            } else {
                InternalDisconnectedState(cause = e)
            }
        )
        context.notifyConnected()
        // stopRetry is true only on the logout path, which forces a null user.
        failPendingCalls(context, e, (stopRetry is RetryStopCause.StopRetryWithReason))
    }

    private fun scheduleReconnect(context: ConnectionControl) {
        val s = context.currentUserManager.session.reconnectConfig
        // The delay is in seconds. With retryCount 0 the first term is 0, so the delay is 0 for a
        // non-negative initialDelay. Otherwise the linear step is capped by maxDelay. Example with
        // initialDelay 1, delayStep 2 and maxDelay 10: retry 1 waits min(10, 3) = 3 s, and retry 5
        // waits min(10, 11) = 10 s.
        val delay = min(
            if (retryCount == 0) {
                0f
            } else {
                s.maxDelay
            }, s.initialDelay + retryCount * s.delayStep
        )
        Logger.logDebug("tryReconnect delay: ${delay * 1_000}")
        // The old timer is cancelled first, so this state has at most one attempt pending. A new
        // Timer is created each time because a cancelled java.util.Timer cannot schedule again.
        reconnectTimer?.cancel()
        reconnectTimer = Timer()
        // Example: a delay of 3 becomes 3000 ms. Any fraction of a millisecond is dropped by
        // toLong.
        reconnectTimer?.schedule(ReconnectTask(delay * 1_000, context, this), (delay * 1_000).toLong())
    }

    override fun toString(): String =
        "${stateName}(lazyCallNotAllowed=$lazyCallNotAllowed,callReconnectionStated=$callReconnectionStarted)"

    /**
     * Runs on the Timer's own background thread, not on the handler thread.
     */
    class ReconnectTask(val delay: Float, val context: ConnectionControl, val reconnectingState: ReconnectingState) : TimerTask() {
        override fun run() {
            try {
                Logger.logDebug("scheduled tryReconnect after $delay ms")

                // A ServiceException thrown here stops retrying through StopRetry, ending in
                // InternalDisconnectedState with that exception as cause.
                context.tryReconnect()
            } catch (e: ServiceException) {
                reconnectingState.onConnectionFailed(context, e, RetryStopCause.StopRetry)
            }
        }
    }
}
