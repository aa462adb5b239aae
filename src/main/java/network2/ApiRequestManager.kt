/*
 * Sends API requests and socket commands through the transport, holding them back or letting them
 * through according to connection events. send and sendAsync record an optional request id and run
 * on a five-thread pool. sendLazy queues commands on a single thread that may wait on lazyGate
 * before sending. sendApiRequest makes the actual call: it rejects requests lacking a URL or a
 * needed session key, and on a transient service error it waits for a session refresh and retries
 * when the key changed. onEvent opens and releases both gates and clears tracked state on logout.
 */
package network2

import app.http.OkHttpRequestInfo
import app.error.ConnectionRequiredException
import app.error.ServerUnreachableException
import app.error.ServiceException
import app.log.Logger
import app.channels.ReceiveSBCommand
import app.channels.SendCommand2
import app.chat2.CoreApi
import app.chat2.CoreContext
import app.concurrent.ExecutorUtils
import com.google.gson.JsonObject
import app.request.PostRequest
import app.request.ChannelRequest
import app.command.Command
import network3.ApiResponse
import utils.Tracer
import session.SessionRefreshError
import session.SessionRefreshFailed
import session.SessionRefreshed
import app.command.DisconnectedCommand
import app.command.ConnectedCommand
import app.command.ReconnectedCommand
import app.command.InternalDisconnectedCommand
import app.command.IdleCommand
import app.command.ConnectingCommand
import app.command.LogoutCommand
import app.command.ReconnectingCommand
import app.chat.job.ExecutorTask
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import network3.ClientProfile
import network3.ResponseHandler
import network3.SocketCommandHandler
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Manager for API requests
 *
 * This class will use 2 types of the threads:
 *    1. ExecutorService to handle API requests and responses for Future.get()
 *    2. A single thread executor to send commands
 */
internal class ApiRequestManager(private val config: CoreContext,
                                 private val transport: SocketCommandHandler,
                                 private val socketState: CoreApi) : ApiClient {

    private var sessionLocked = false
    private val requestGate = RequestLatchGate(config)
    private val lazyGate = RequestLatchGate(config)
    /**
     * At most five requests from send and sendAsync run at once; further ones queue.
     */
    private val apiTaskExecutor = Executors.newFixedThreadPool(5, NamedThreadFactory("rq-at"))
    /**
     * One thread keeps lazy commands in submission order. A command waiting on lazyGate therefore
     * also holds back every command queued after it.
     */
    private val lazyExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("rq-wt"))
    /**
     * A thread-safe set that is written from caller threads and read from pool threads. Adding an
     * id twice keeps one entry, and entries are removed here on a failed sendAsync or on logout.
     */
    val activeRequestIds = CopyOnWriteArraySet<String>()
    private var reconnectCallback: (() -> Unit)? = null

    init {
        Tracer.mark("rq1")
        // setPaused(true) makes lazyGate's awaitLatch return at once. Lazy commands and
        // waitsForConnection requests pass straight through until a ConnectingCommand sets the
        // gate to false.
        lazyGate.setPaused(true)
        Tracer.mark("rq2")
    }

    override fun setListener(listener: () -> Unit) {
        reconnectCallback = listener
    }

    /**
     * Returns at once when the web socket is reported unavailable. The listener is invoked only
     * when the socket is available, a session key exists and reconnectOnNetworkConnected is set.
     */
    fun reconnectIfDisconnected() {
        Logger.debug("++ reconnectIfDisconnected(), isAvailableWebSocket=${socketState.isAvailableWebSocket()}")
        if (!socketState.isAvailableWebSocket()) {
            return
        }

        if (socketState.hasSessionKey() && config.reconnectOnNetworkConnected) {
            reconnectCallback?.invoke()
        }
    }

    /**
     * Blocks the calling thread while it waits on lazyGate or for a session refresh. Only
     * ServiceException is turned into a failure response; other exceptions from the transport
     * propagate.
     */
    fun sendApiRequest(request: ChannelRequest): ApiResponse<JsonObject> {
        Logger.info("sendApiRequest. isSessionKeyRequired: ${request.isSessionKeyRequired}, hasSessionKey: ${socketState.hasSessionKey()}")
        when {
            request.url == null -> {
                val e = ServerUnreachableException("Mock internet failure when sending a request. (${request.url})", null)
                Logger.warn(e.message)
                return ApiResponse.CommandFailure(e, false)
            }

            // Waits until lazyGate is opened or its timeout passes, then continues whether or not
            // the connection came up.
            request.waitsForConnection -> {
                lazyGate.awaitLatch(true)
            }
        }

        // Rejects the request when it needs a session key, none is held, and either the
        // Session-Key header is missing or there is no current user. For example, a request
        // carrying that header while a user is set still goes through.
        if (request.isSessionKeyRequired && !socketState.hasSessionKey() &&
            (request.headers["Session-Key"] == null || !socketState.hasCurrentUser())) {
            val e = ConnectionRequiredException("Can't send a request (${request.url}) when the user is logged out.")
            Logger.warn(e.message)
            return ApiResponse.CommandFailure(e, false)
        }

        try {
            return ApiResponse.CommandSuccess(transport.send(request, socketState.getSessionKey()))
        }
        catch (e: ServiceException) {
            Logger.debug("api exception: $e")
            // A refresh is tried only for transient error codes, and only on requests that both
            // need a session key and allow refresh. Any other error falls through to the plain
            // failure below.
            if (request.isSessionRefreshAllowed && request.isSessionKeyRequired) {
                if (ServiceException.ErrorCodeChecks.isTransient(e.code)) {
                    // Blocks on the refresh future. A failure while waiting is wrapped in
                    // SessionRefreshError so it is reported like a failed refresh; a successful
                    // refresh leads to a recursive retry.
                    val sessionKey = try {
                        socketState.handleSessionRefresh(e.code)?.get()
                    }
                    catch (e1: Exception) {
                        Logger.info("handleSessionRefresh().get() error: $e1")
                        val ex = ServiceException(800502, e1)
                        SessionRefreshError(ex)
                    }
                    Logger.warn("Session key refreshed: $sessionKey")
                    return when (sessionKey) {
                        // 1. No refresh result.
                        null -> {
                            ApiResponse.CommandFailure(e, false)
                        }
                        // 2. The session key has been changed, request api again
                        is SessionRefreshed -> {
                            Logger.info("Session key has been changed. Request api again")
                            sendApiRequest(request)
                        }
                        // 3. Session refresh failed.
                        is SessionRefreshFailed -> {
                            ApiResponse.CommandFailure(sessionKey.error, false)
                        }
                        // 4. Waiting for the session refresh failed.
                        is SessionRefreshError -> {
                            ApiResponse.CommandFailure(sessionKey.error, false)
                        }
                    }
                }
            }

            // 5. Failed api request.
            return ApiResponse.CommandFailure(e, false)
        }
    }

    /**
     * The id is recorded before the task is queued, so containsRequestId already reports it while
     * the request waits in the pool.
     */
    override fun send(request: ChannelRequest, requestId: String?): Future<ApiResponse<JsonObject>> {
        Logger.debug("send(request: $request). requestId: $requestId")
        reconnectIfDisconnected()

        if (requestId != null) {
            activeRequestIds.add(requestId)
            Logger.debug("add requestId: %s", requestId)
        }

        // Add runnable thread to Thread pool.
        return apiTaskExecutor.submit(Callable { ExecutorTask(this, request, requestId, 1).call() as ApiResponse<JsonObject> })
    }

    fun sendFallback(e: ServiceException, command: SendCommand2, handler: ResponseHandler<ReceiveSBCommand>?) {
        Logger.debug("sendFallback. command: [${command.commandType}], cause: $e")
        handler?.onResponse(ApiResponse.CommandFailure(e, false))
    }

    override fun sendLazy(requestDelayed: Boolean, command: SendCommand2, handler: ResponseHandler<ReceiveSBCommand>) {
        Logger.debug("Send: ${command.commandType} (lazy: $requestDelayed)")
        lazyExecutor.execute {
            // A delayed command waits until the socket is logged in.
            lazyGate.awaitLatch(requestDelayed)
            transport.send(command, handler)
        }
    }

    /**
     * Opens or closes the request gates for a connection state change, then calls [onDone].
     */
    override fun onEvent(event: Command, onDone: () -> Unit) {
        when {
            // On connect, both gates are opened. A default client-profile request is then sent
            // through send, followed by a back-sync request when back sync is enabled.
            event is ConnectedCommand -> {
                if (event is ConnectedCommand || event is ReconnectedCommand) {
                    requestGate.setPaused(true)
                }
                lazyGate.setPaused(true)
                sessionLocked = false
                if (event is ConnectedCommand || event is ReconnectedCommand) {
                    send(OkHttpRequestInfo(ClientProfile.DEFAULT), null)
                    when {
                        config.backSyncEnabled.get() -> send(OkHttpRequestInfo(ClientProfile.BACK_SYNC), null)
                    }
                }
            }

            // Opening both gates releases any callers waiting on them when the connection drops.
            // Logout additionally forgets tracked ids and clears the transport.
            event is InternalDisconnectedCommand || event == IdleCommand || event is LogoutCommand
                || event is DisconnectedCommand -> {
                requestGate.setPaused(true)
                lazyGate.setPaused(true)
                sessionLocked = false

                when {
                    event is LogoutCommand -> {
                        activeRequestIds.clear()
                        requestGate.releaseAll()
                        transport.clear()
                    }
                }
            }

            // From here on, delayed lazy commands and waitsForConnection requests block until a
            // later event opens lazyGate or their timeout passes.
            event is ConnectingCommand -> {
                lazyGate.setPaused(false)
            }

            // Releases lazy waiters, records whether lazy calls are disallowed, and resets the
            // transport client.
            event is ReconnectingCommand -> {
                lazyGate.setPaused(true)
                sessionLocked = event.lazyCallNotAllowed
                transport.client.reset()
            }
        }
    onDone()
    }

    override fun containsRequestId(requestId: String?): Boolean {
        return activeRequestIds.contains(requestId)
    }

    override fun sendAsync(request: ChannelRequest, requestId: String?, handler: ResponseHandler<JsonObject>) {
        Logger.debug("Request: ${request.url} (request: $request). requestId: $requestId")
        reconnectIfDisconnected()

        if (requestId != null) {
            activeRequestIds.add(requestId)
            Logger.debug("add requestId: %s", requestId)
        }

        ExecutorUtils.submitSafely(apiTaskExecutor) {
            val response = sendApiRequest(request)
            // Only failed requests drop their id here; a successful one stays tracked.
            if (response is ApiResponse.CommandFailure && requestId != null) activeRequestIds.remove(requestId)
            handler.onResponse(response)
        }
    }

    /**
     * Runs synchronously on the caller's thread, bypassing the pool and request-id tracking.
     */
    override fun sendRequest(request: PostRequest): ApiResponse<*> {
        return sendApiRequest(request)
    }
}

private fun Logger.debug(msg: String, vararg args: Any?) = logDevDefault(msg, *args)
private fun Logger.info(msg: String) = logInfo(msg)
private fun Logger.warn(msg: String?) = logWarn(msg)
