/*
 * Drives the connection state machine: it holds the current ConnectionState and forwards socket
 * callbacks, session events and login results to it, and it carries out what the states ask for
 * through ConnectionControl. Socket events and most session events are queued on the single-thread
 * eventExecutor, so state callbacks from that queue run one at a time and in the order they
 * arrive. State timeouts and runOnHandler use a separate high-priority thread. changeState2 swaps
 * the state, runs teardown and setup, dispatches a matching command, and then calls
 * onStateDispatched2.
 */
package connection

import app.broadcast.LifeCycleBroadcaster
import app.channels.LoginCommand
import app.chat.listeners.ConnectionHandler
import app.chat.listeners.SimpleCallback
import app.chat.listeners.UserResultCallback
import app.chat2.CoreApi
import app.chat2.CoreContext
import app.command.Command
import app.command.ConnectedCommand
import app.command.ConnectingCommand
import app.command.DisconnectedCommand
import app.command.InternalDisconnectedCommand
import app.command.LogoutCommand
import app.command.ReconnectedCommand
import app.command.ReconnectingCommand
import app.connection.ConnectedState
import app.connection.ConnectingState
import app.connection.ConnectionState
import app.connection.DisconnectedState
import app.connection.InitializedState
import app.connection.InternalDisconnectedState
import app.connection.LogoutState
import app.connection.ReconnectingState
import app.dispatcher.EventDispatcher
import app.dispatcher.CommandHandler
import app.error.ServiceException
import app.concurrent.executeSafely
import app.concurrent.newSingleThreadExecutor
import app.log.Logger
import app.push2.SessionManager
import app.session.SessionClosedEvent
import app.session.SessionErrorEvent
import app.session.SessionExpiredEvent
import app.session.SessionRefreshEvent
import app.util.Either
import app.util.ScheduledTimer
import websocket.WebSocketClient
import websocket.ConnectionListener
import com.sendbird.android.internal.stats.WebSocketConnectionStat
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference
import stats.localcache.StatManager

/**
 * userId goes into ConnectingCommand and into token-based connects; broadcaster reaches the
 * ConnectionHandler listeners through the notifier objects.
 */
internal class ConnectionStateManager(
    val sendbirdContext: CoreContext,
    val userId: String?,
    private val eventDispatcher: EventDispatcher,
    private val wsClient: WebSocketClient,
    override val currentUserManager: SessionManager,
    private val sessionInterface: CoreApi,
    statCollector: StatManager,
    private val broadcaster: LifeCycleBroadcaster<ConnectionHandler>
) : ConnectionControl, CommandHandler {
    /**
     * This is the id returned by the last wsClient.connect. Listener callbacks that carry any
     * other id are dropped, so events from a replaced socket cannot move the state machine.
     */
    private var currentWebSocketId: String? = null
    /**
     * startStateTimer2 cancels the previous timer before creating a new one, so at most one state
     * timeout is pending.
     */
    private var stateTimer: ScheduledTimer? = null
    /**
     * Set on SessionExpiredEvent and cancelled and cleared on SessionClosedEvent.
     */
    internal var reconnectTimer: ScheduledTimer? = null

    /**
     * changeState2 replaces this with getAndSet, so the state it tears down is exactly the one it
     * replaced.
     */
    val currentState: AtomicReference<ConnectionState> =
        AtomicReference<ConnectionState>(InitializedState)

    /**
     * The single thread on which login results, session events and socket events reach the current
     * state, so these never overlap each other.
     */
    val eventExecutor: ExecutorService = newSingleThreadExecutor("csm-e")

    /**
     * A separate single thread for state timeouts and runOnHandler blocks, so they do not wait
     * behind events queued on eventExecutor.
     */
    private val highPriorityExecutor: ExecutorService = newSingleThreadExecutor("csm-he")

    /**
     * tryConnect and tryReconnect stamp its start time; onEvent consumes that time when a login
     * result arrives.
     */
    override val statTracker: ConnectionStatTracker = ConnectionStatTracker(sendbirdContext, statCollector)

    private val connectionData = ConnectionManagerData()

    override fun tryDisconnect() {
        Logger.logDebug("tryDisconnect")
        wsClient.disconnect()
    }

    /**
     * onOpened forwards whenever the id matches. onError and onClosed forward only when
     * shouldReconnect is true and are otherwise ignored here.
     */
    private val webSocketEventListener = object : ConnectionListener {
        override fun onOpened(webSocketId: String) {
            if (currentWebSocketId != webSocketId) {
                Logger.logInfo(
                    "onOpened() discarded " +
                        "because webSocketId is different. (current: $currentWebSocketId, triggered: $webSocketId)"
                )
                return
            }
            eventExecutor.executeSafely(Runnable {
                // Queued, so the state handles the open after any event submitted earlier.
                currentState.get()?.onWebSocketOpened2(this@ConnectionStateManager)
            })
        }

        override fun onMessage(webSocketId: String, payload: String) {
            // no op
        }

        override fun onError(webSocketId: String, shouldReconnect: Boolean, exception: ServiceException) {
            if (currentWebSocketId != webSocketId) {
                Logger.logInfo(
                    "onError() discarded " +
                        "because webSocketId is different. " +
                        "(current: $currentWebSocketId, triggered: $webSocketId)"
                )
                return
            }
            if (shouldReconnect) {
                eventExecutor.executeSafely(Runnable {
                    currentState.get()?.onWebSocketFailed2(
                        this@ConnectionStateManager,
                        exception
                    )
                })
            }
        }

        override fun onClosed(
            webSocketId: String,
            shouldReconnect: Boolean,
            exception: ServiceException
        ) {
            if (currentWebSocketId != webSocketId) {
                Logger.logInfo(
                    "onClosed() discarded " +
                        "because webSocketId is different. " +
                        "(current: $currentWebSocketId, triggered: $webSocketId)"
                )
                return
            }
            // onWebSocketClosed2 receives no exception, unlike the error path.
            if (shouldReconnect) {
                eventExecutor.executeSafely(Runnable {
                    currentState.get()?.onWebSocketClosed2(
                        this@ConnectionStateManager
                    )
                })
            }
        }
    }

    init {
        // Without this registration, no socket callback reaches the state machine.
        wsClient.addEventListener(webSocketEventListener)
    }

    /**
     * Detaches from the dispatcher and the socket client first, then disconnects and shuts down
     * eventExecutor; the high-priority executor is left running.
     */
    fun destroy() {
        Logger.logInfo("ConnectionStateManager destroy called")
        eventDispatcher.unregister(this)
        wsClient.removeEventListener(webSocketEventListener)
        wsClient.disconnect()
        eventExecutor.shutdown()
    }

    fun notifyDisconnected() {
        broadcaster.broadcast(DisconnectedNotifier)
    }

    fun onSessionError(exception: ServiceException) {
        // Only the error code is passed to sendRequest.
        sessionInterface.sendRequest(exception.code)
    }

    /** The thread the state machine runs on. */
    val executor: ExecutorService get() = eventExecutor

    /**
     * Queued, so the state sees the refresh in order with socket and session events.
     */
    fun onSessionRefreshed() = eventExecutor.executeSafely(Runnable { currentState.get().onSessionRefreshed2(this) })

    fun onSessionRefreshError(e: ServiceException) = eventExecutor.executeSafely(Runnable { currentState.get().onSessionError2(this, e) })

    /**
     * Unlike the other entry points, this calls the state directly on the caller's thread instead
     * of going through eventExecutor.
     */
    fun disconnect(reason: DisconnectReason, handler: SimpleCallback?) = currentState.get().disconnect2(this, reason, handler)

    /** Reconnects the socket when it is down, as a request waiting for it asks. */
    fun reconnectIfDisconnected() = eventExecutor.executeSafely(Runnable { currentState.get().reconnect2(this) })

    /**
     * Synchronized, so the token and host URL are written as a pair; both are stored before
     * ConnectRunnable is queued on eventExecutor.
     */
    @Synchronized
    fun connect2(
        accessToken: String?,
        webSocketHostUrl: String?,
        savedUserDataListContent: String?,
        completionHandler: UserResultCallback?
    ) {
        connectionData.authToken = accessToken
        connectionData.wsHostUrl = webSocketHostUrl
        eventExecutor.executeSafely(
            ConnectRunnable(this, savedUserDataListContent, completionHandler)
        )
    }

    override fun isSessionValid(): Boolean {
        return sessionInterface.isOpen
    }

    override fun closeWebSocket() {
        wsClient.close()
    }

    override fun notifyReconnecting() {
        broadcaster.broadcast(ConnectionLostNotifier)
    }

    /**
     * Returns false and does nothing else when the destination has the same state name. Otherwise
     * the order is: set pendingFlush, swap the state and destroy the old one, create the new one,
     * dispatch the command, then call onStateDispatched2.
     */
    override fun changeState2(destination: ConnectionState): Boolean {
        val current: ConnectionState = currentState.get()
        Logger.logDebug("changeState(current: $current, destination: $destination)")

        if (current.stateName() == destination.stateName()) {
            return false
        }

        val isEventDispatchRequired = destination is ConnectedState

        // Entering ConnectedState sets the flag to true; every other transition sets it to false.
        sendbirdContext.pendingFlush.set(isEventDispatchRequired)
        currentState.getAndSet(destination).onDestroy2(this)
        destination.onCreate2(this)

        // For ConnectedState the command depends on the previous state. From ConnectingState it is
        // ConnectedCommand, from ReconnectingState it is ReconnectedCommand, and from any other
        // state no command is sent. For example, Reconnecting to Connected dispatches
        // ReconnectedCommand with the new userInfo.
        val destinationCommand = when {
            destination is ConnectingState ->
                ConnectingCommand(userId, connectionData.authToken)

            destination is ConnectedState && current is ConnectingState ->
                ConnectedCommand(destination.userInfo)

            destination is ConnectedState && current is ReconnectingState ->
                ReconnectedCommand(destination.userInfo)

            destination is InternalDisconnectedState ->
                InternalDisconnectedCommand(destination.cause)

            destination is DisconnectedState ->
                DisconnectedCommand

            destination is ReconnectingState ->
                ReconnectingCommand(destination.lazyCallNotAllowed)

            destination is LogoutState ->
                LogoutCommand(destination.reason)

            else -> null
        }

        if (destinationCommand != null) {
            // Every command except InternalDisconnectedCommand and ReconnectingCommand runs on the entity.
            val executeOnEntity = destinationCommand is LogoutCommand ||
                destinationCommand is DisconnectedCommand ||
                destinationCommand is ConnectingCommand ||
                destinationCommand is ConnectedCommand ||
                destinationCommand is ReconnectedCommand
            // Only connecting and connected outcomes set notifyReconnectionCompleted; Disconnected
            // and Logout commands run on the entity without it.
            val notifyReconnectionCompleted = destinationCommand is ConnectingCommand ||
                destinationCommand is ConnectedCommand ||
                destinationCommand is ReconnectedCommand

            eventDispatcher.dispatch(
                destinationCommand,
                sessionHandler = this,
                shouldExecuteOnEntity = executeOnEntity,
                notifyReconnectionCompleted = notifyReconnectionCompleted
            )
        }

        // Runs after the command has been handed to the dispatcher.
        destination.onStateDispatched2(this)

        return true
    }

    override fun notifyConnected() {
        broadcaster.broadcast(ConnectedNotifier)
    }

    /**
     * Two executor settings summed and scaled by 1000; for example, maxRetries 3 and
     * flushIntervalSeconds 10 give 13000.
     */
    override val connectionTimeout: Long
        get() {
            val executors = sendbirdContext.executors
            return (executors.maxRetries + executors.flushIntervalSeconds) * 1_000L
        }

    /**
     * Stats and timer cancellation happen on the calling thread, and state reactions are queued on
     * eventExecutor. callback is invoked right after queuing, without waiting for the state to
     * react; any other command type only gets the callback.
     */
    override fun onEvent(event: Command, callback: () -> Unit) {
        when (event) {
            is LoginCommand -> {
                // Records the outcome of the login attempt that followed the socket connection.
                synchronized(statTracker) {
                    // This holds the same lock as recordDisconnect. A start time of 0 gives -1;
                    // for example, a start at 10000 ms and a result at 10450 ms give 450.
                    val connectionTime: Long = if (statTracker.connectStartTime == 0L) {
                        -1L
                    } else {
                        System.currentTimeMillis() - statTracker.connectStartTime
                    }
                    val failure = event as? LoginCommand.LoginFailure
                    val stat = WebSocketConnectionStat(
                        "${statTracker.wsHostUrl}${statTracker.context.initParams.appId}",
                        event is LoginCommand.LoginSuccess,
                        connectionTime,
                        failure?.exception?.code,
                        failure?.exception?.message
                    )
                    // Reset so one attempt is recorded only once; a later record with no new
                    // connect gets -1.
                    statTracker.connectStartTime = 0L
                    statTracker.statCollector.append(stat)
                }
                eventExecutor.executeSafely(
                    Runnable {
                        currentState.get()
                            ?.onLogiReceived2(this@ConnectionStateManager, event)
                    }
                )
            }

            is SessionClosedEvent -> {
                // Stops any pending backoff so it cannot fire after the session has closed.
                reconnectTimer?.cancel(true)
                reconnectTimer = null

                eventExecutor.executeSafely(
                    Runnable {
                        currentState.get()
                            ?.onSessionExpired2(this@ConnectionStateManager)
                    }
                )
            }

            is SessionExpiredEvent -> {
                // The socket is closed here only while in ConnectedState.
                if (currentState.get() is ConnectedState) {
                    closeWebSocket()
                }

                // Waits for the retry policy's remaining exponential delay minus 500 ms. For
                // example, 2000 ms remaining gives a 1500 ms timer, while 400 ms gives -100 and
                // onBackoffCompleted2 is queued at once.
                val policyDelay: Long =
                    sendbirdContext.retryPolicy.estimatedRemainedExponentialDelay - 500L
                if (policyDelay > 0) {
                    val delay: Long = maxOf(policyDelay, 0)
                    reconnectTimer = ScheduledTimer(
                        "csm-bcd",
                        delay,
                        delay,
                        false,
                        {
                            eventExecutor.executeSafely(
                                Runnable {
                                    currentState.get()
                                        ?.onBackoffCompleted2(this@ConnectionStateManager)
                                }
                            )
                        },
                        null
                    ).also { it.start() }
                } else {
                    eventExecutor.executeSafely(
                        Runnable {
                            currentState.get()
                                ?.onBackoffCompleted2(this@ConnectionStateManager)
                        }
                    )
                }
            }

            is SessionRefreshEvent -> {
                eventExecutor.executeSafely(
                    Runnable {
                        currentState.get()
                            ?.onSessionRefreshed2(this@ConnectionStateManager)
                    }
                )
            }

            is SessionErrorEvent -> {
                eventExecutor.executeSafely(
                    Runnable {
                        currentState.get()
                            ?.onSessionError2(this@ConnectionStateManager, event.exception)
                    }
                )
            }
        }

        callback()
    }

    override fun notifyUserConnected() {
        // Listeners receive onConnectionFailed with this manager's userId, which may be null.
        broadcaster.broadcast {
            onConnectionFailed(userId)
        }
    }

    override fun notifyUserDisconnected() {
        // Listeners receive onReconnected with this manager's userId.
        broadcaster.broadcast {
            onReconnected(userId)
        }
    }

    override fun isConnectionEnabled(): Boolean {
        // Reads the shared connection flag on the context, not anything held here.
        return sendbirdContext.connectionState.get()
    }

    /**
     * Stamps the host URL and start time under the tracker's lock before connecting, so the next
     * login result is timed from this attempt. Connects with userId and the stored token as the
     * Left side, and the returned id becomes the one the listener accepts.
     */
    @Throws(ServiceException::class)
    override fun tryConnect() {
        Logger.logDebug("tryConnect")

        val wsHostUrl = connectionData.wsHostUrl
        synchronized(statTracker) {
            statTracker.wsHostUrl = wsHostUrl
            statTracker.connectStartTime = System.currentTimeMillis()
        }

        Either.Left(userId to connectionData.authToken).also { connectInfo ->
            currentWebSocketId = wsClient.connect(connectInfo, connectionData.wsHostUrl)
            Logger.logInfo("${currentWebSocketId}tryConnect. currentWebsSocketId: ")
        }
    }

    /**
     * Cancels and clears the state timer; when none is set, it only logs.
     */
    override fun stopStateTimer2() {
        Logger.logInfo("[${currentState.get().stateName()}] stopStateTimer()")
        stateTimer?.cancel(true)
        stateTimer = null
    }

    /**
     * Throws ServiceException with code 800110 when the session key is null or empty, before
     * touching the tracker or the socket. Otherwise it times the attempt like tryConnect and
     * connects with the session key as the Right side.
     */
    @Throws(ServiceException::class)
    override fun tryReconnect() {
        val sessionKey: String? = sessionInterface.getSessionKey()
        Logger.logDebug("tryReconnect. hasSessionKey: ${!(sessionKey.isNullOrEmpty())}.")

        if (sessionKey.isNullOrEmpty()) {
            throw ServiceException(
                "Can't reconnect() without a session key. Try connect() first.",
                800110
            )
        }

        val wsHostUrl = connectionData.wsHostUrl
        synchronized(statTracker) {
            statTracker.wsHostUrl = wsHostUrl
            statTracker.connectStartTime = System.currentTimeMillis()
        }

        currentWebSocketId =
            wsClient.connect(
                Either.Right(sessionKey),
                connectionData.wsHostUrl
            )
    }

    /**
     * Replaces any running timer, so only the latest timeout can fire. On expiry, onStateTimedOut2
     * runs on the high-priority thread, not behind events queued on eventExecutor.
     */
    override fun startStateTimer2(timeout: Long) {
        Logger.logInfo("[${currentState.get().stateName()}] startStateTimer(delay: $timeout ms)")
        stateTimer?.cancel(true)

        stateTimer = ScheduledTimer("csm-sst", timeout) {
            Logger.logDebug("stateTimer expired.")
            highPriorityExecutor.executeSafely(
                Runnable {
                    currentState.get().onStateTimedOut2(this@ConnectionStateManager)
                }
            )
        }.also { it.start() }
    }

    /**
     * Runs block on the high-priority thread, the same one that state timeouts use.
     */
    override fun runOnHandler(block: () -> Unit) {
        highPriorityExecutor.execute { block() }
    }

    /**
     * Passes the logged-in user and its raw JSON to the session manager.
     */
    override fun handleCommand(command: LoginCommand.LoginSuccess) {
        currentUserManager.onLogin(command.user, command.json)
    }
}
