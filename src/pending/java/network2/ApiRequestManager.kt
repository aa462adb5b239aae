package network2

import app.http.OkHttpRequestInfo
import app.error.ConnectionRequiredException
import app.error.ServerUnreachableException
import app.error.ServiceException
import app.log.Logger
import command.ReceivedCommand
import command.SendCommand
import core.ChatMain
import app.chat2.CoreApi
import app.chat2.CoreContext
import executor.ExecutorHelper
import com.google.gson.JsonObject
import message.BaseMessage
import request.ApiRequest
import request.ChannelRequest
import request.StateEvent
import network3.ApiResponse
import response.StartupTracer
import session.SessionRefreshError
import session.SessionRefreshFailed
import session.SessionRefreshed
import state.ClosedEvent
import state.ConnectedEvent
import state.DbOpenTask
import state.DisconnectedEvent
import state.IdleState
import state.InitialConnectEvent
import state.LoginCommand
import state.LogoutCommand
import state.ReconnectCommand
import state.ReconnectedEvent
import app.chat.job.ExecutorTask
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import network3.ClientProfile
import network3.ResponseHandler
import network3.SocketCommandHandler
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
    private val apiTaskExecutor = Executors.newFixedThreadPool(5, NamedThreadFactory("rq-at"))
    private val lazyExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("rq-wt"))
    private val activeRequestIds = CopyOnWriteArraySet<String>()
    private var reconnectCallback: (() -> Unit)? = null

    init {
        StartupTracer.mark("rq1")
        lazyGate.setPaused(true)
        StartupTracer.mark("rq2")
    }

    override fun setListener(listener: ChatMain.ReconnectAction) {
        reconnectCallback = listener
    }

    fun reconnectIfDisconnected() {
        Logger.debug("++ reconnectIfDisconnected(), isAvailableWebSocket=${socketState.isAvailableWebSocket()}")
        if (!socketState.isAvailableWebSocket()) {
            return
        }

        if (socketState.hasSessionKey() && config.reconnectEnabled) {
            reconnectCallback?.invoke()
        }
    }

    fun sendApiRequest(request: ChannelRequest): ApiResponse<JsonObject> {
        Logger.info("sendApiRequest. isSessionKeyRequired: ${request.isSessionKeyRequired}, hasSessionKey: ${socketState.hasSessionKey()}")
        when {
            request.url == null -> {
                val e = ServerUnreachableException("Mock internet failure when sending a request. (${request.url})", null)
                Logger.warn(e.message)
                return ApiResponse.CommandFailure(e, false)
            }

            request.waitsForConnection -> {
                lazyGate.awaitLatch(true)
            }
        }

        if (request.isSessionKeyRequired && !socketState.hasSessionKey() &&
            (request.headers["Session-Key"] == null || !socketState.hasCurrentUser())) {
            val e = ConnectionRequiredException("Can't send a request (${request.url}) when the user is logged out.")
            Logger.warn(e.message)
            return ApiResponse.CommandFailure(e, false)
        }

        try {
            val r = transport.send(request, socketState.getSessionKey())
            return ApiResponse.CommandSuccess(r)
        }
        catch (e: ServiceException) {
            Logger.debug("api exception: $e")
            if (request.isSessionRefreshAllowed && request.isSessionKeyRequired) {
                if (ServiceException.ErrorCodeChecks.isTransient(e.code)) {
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

    override fun send(request: ChannelRequest, requestId: String?): Future<ApiResponse<JsonObject>> {
        Logger.debug("send(request: $request). requestId: $requestId")
        reconnectIfDisconnected()

        if (requestId != null) {
            activeRequestIds.add(requestId)
            Logger.debug("add requestId: %s", requestId)
        }

        // Add runnable thread to Thread pool.
        return apiTaskExecutor.submit(ExecutorTask(this, request, requestId))
    }

    fun sendFallback(e: ServiceException, command: SendCommand, handler: ResponseHandler<ReceivedCommand>?) {
        Logger.debug("sendFallback. command: [${command.commandType}], fallback: ${command.fallback}, cause: $e")
        val fallback = command.fallback
        if (fallback != null && BaseMessage.fallbackErrorCodes.contains(e.code)) {
            activeRequestIds.add(command.requestId)
            Logger.debug("add requestId: %s", command.requestId)
            ExecutorHelper.trySubmit(
                apiTaskExecutor,
                FallbackTask(
                    fallback, handler, e,
                    this, command
                )
            )
        } else {
            handler?.onResult(ApiResponse.CommandFailure(e, false))
        }
    }

    override fun sendLazy(requestDelayed: Boolean, command: SendCommand, handler: ResponseHandler<ReceivedCommand>) {
        Logger.debug("Send: ${command.commandType}${command.payload} (lazy: $requestDelayed)")
        val task = SendTask(this, requestDelayed, handler, command)
        lazyExecutor.execute(task)
    }

    /**
     * Opens or closes the request gates for a connection state change, then calls [onDone].
     */
    override fun onConnectionEvent(event: StateEvent, onDone: () -> Unit) {
        when {
            event is ConnectedEvent -> {
                if (event is InitialConnectEvent || event is DbOpenTask) {
                    requestGate.setPaused(true)
                }
                lazyGate.setPaused(true)
                sessionLocked = false
                if (event is InitialConnectEvent || event is ReconnectedEvent) {
                    send(OkHttpRequestInfo(ClientProfile.DEFAULT), null)
                    when {
                        config.backSyncEnabled.get() -> send(OkHttpRequestInfo(ClientProfile.BACK_SYNC), null)
                    }
                }
            }

            event is DisconnectedEvent || event == IdleState || event is LogoutCommand
                || event is ClosedEvent -> {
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

            event is LoginCommand -> {
                lazyGate.setPaused(false)
            }

            event is ReconnectCommand -> {
                lazyGate.setPaused(true)
                sessionLocked = event.locked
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

        ExecutorHelper.trySubmit(
            apiTaskExecutor,
            RequestTask(
                this, request,
                handler, requestId
            )
        )
    }

    override fun sendRequest(request: ApiRequest): ApiResponse<*> {
        return sendApiRequest(request)
    }
}
