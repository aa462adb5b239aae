package websocket

import app.broadcast.LifeCycleBroadcaster
import app.channels.SendCommand2
import app.chat2.CoreContext
import app.error.ServiceException
import app.log.LogCategory
import app.log.Logger
import app.util.Either
import network3.Pinger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The chat server's web socket, over okhttp: opens it with the log-in parameters in its URL, sends
 * each command as one text line and tells its listeners about every socket event, one at a time
 * on its own thread. Each socket gets an id, so events of a replaced socket can be told apart.
 */
internal class WebSocketClientImpl(val context: CoreContext) : WebSocketClient {

    /** The listeners, told through [LifeCycleBroadcaster.broadcast]. */
    val eventBus: LifeCycleBroadcaster<ConnectionListener> = LifeCycleBroadcaster(false)

    val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "ws-e").apply { isDaemon = true } }
    val lock = Any()
    val webSocketIds = ConcurrentHashMap<WebSocket, String>()
    val connectionState = AtomicReference(WebSocketClient.ConnectionState.IDLE)
    val disconnectCalled = AtomicBoolean(false)

    /** Text that came in after the last newline, waiting for the rest of its line. */
    val messageBuffer = StringBuilder()

    val pinger: Lazy<Pinger> = lazy(PingerFactory(this))
    private val client: OkHttpClient by lazy(ClientConfigFactory(this))

    @Volatile
    var webSocket: WebSocket? = null
        private set

    fun webSocketIdOf(webSocket: WebSocket): String? = webSocketIds[webSocket]

    /** Tells the listeners about a socket event, in order, on the socket's own thread. */
    fun dispatch(event: (ConnectionListener) -> Unit) = executor.execute { eventBus.broadcast(event) }

    override fun subscribe(listener: ConnectionListener) = eventBus.subscribe(listener)

    override fun subscribe(isInternal: Boolean, key: String, listener: ConnectionListener) =
        eventBus.subscribe(isInternal, key, listener)

    override fun unsubscribe(listener: ConnectionListener) = eventBus.unsubscribe(listener)

    override fun unsubscribe(key: String): ConnectionListener? = eventBus.unsubscribe(key)

    override fun connect(connectInfo: Either<Pair<String?, String?>, String>, wsHostUrl: String?): String {
        synchronized(lock) {
            disconnectCalled.set(false)
            webSocket?.let { closeStaleWebSocket(it) }
            messageBuffer.setLength(0)
            val url = createRequestUrl(connectInfo, wsHostUrl)
            Logger.logDebugTagged(LogCategory.CONNECTION, "Socket connect: ${url.substringBefore('?')}")
            val request = Request.Builder().url(url)
                .header("User-Agent", "Jand/${context.sdkVersion}")
                .header("Request-Sent-Timestamp", System.currentTimeMillis().toString())
                .build()
            val webSocketId = UUID.randomUUID().toString()
            connectionState.set(WebSocketClient.ConnectionState.CONNECTING)
            val socket = client.newWebSocket(request, ClientWebSocketListener(this))
            webSocketIds[socket] = webSocketId
            webSocket = socket
            return webSocketId
        }
    }

    override fun disconnect() {
        Logger.logDebugTagged(LogCategory.CONNECTION, "Socket disconnect")
        disconnectCalled.set(true)
        synchronized(lock) {
            webSocket?.close(1000, "disconnect")
            clearWebSocket()
        }
    }

    /** Restarts the pinger of the open socket (on entering the connected state and the foreground), so a dead link shows. */
    override fun close() {
        synchronized(lock) { if (webSocket != null) pinger.value.start() }
    }

    @Throws(ServiceException::class)
    override fun send(command: SendCommand2) {
        val socket = webSocket
        if (socket == null || connectionState.get() != WebSocketClient.ConnectionState.CONNECTED) {
            throw ServiceException("Socket is not connected.", 800200)
        }
        val line = command.commandType.name + command.toJsonString() + "\n"
        Logger.logDevDefault("Socket send: $line")
        if (!socket.send(line)) throw ServiceException("Failed to send the command.", 800210)
    }

    override fun createRequestUrl(userId: Either<Pair<String?, String?>, String>?, baseUrl: String?): String {
        val host = (baseUrl ?: ChatHosts.webSocketUrl(context.initParams.appId)).trimEnd('/')
        val params = ConnectRequestUrlParams(context, (userId as? Either.Left)?.value?.first)
        val query = StringBuilder("p=Android")
        fun add(key: String, value: Any?) {
            if (value != null) query.append('&').append(key).append('=').append(value)
        }
        add("pv", params.osVersion)
        add("sv", params.sdkVersion)
        add("ai", params.appId)
        add("av", params.appVersion)
        add("SB-User-Agent", params.extensionUserAgent)
        add("include_extra_data", params.additionalData)
        add("active", params.active)
        add("expiring_session", params.expiringSession)
        add("use_local_cache", params.useLocalCache)
        when (userId) {
            is Either.Left -> {
                add("user_id", userId.value.first?.let { URLEncoder.encode(it, "UTF-8") })
                add("access_token", userId.value.second?.let { URLEncoder.encode(it, "UTF-8") })
            }
            is Either.Right -> add("key", URLEncoder.encode(userId.value, "UTF-8"))
            null -> Unit
        }
        return "$host/?$query"
    }

    /** Forgets the current socket: no more pings, and its late events are dropped. */
    fun clearWebSocket() {
        synchronized(lock) {
            if (pinger.isInitialized()) pinger.value.stop()
            webSocket?.let { webSocketIds.remove(it) }
            webSocket = null
            connectionState.set(WebSocketClient.ConnectionState.CLOSED)
        }
    }

    /** Closes a socket that is no longer the current one. */
    fun closeStaleWebSocket(webSocket: WebSocket) {
        webSocket.cancel()
        webSocketIds.remove(webSocket)
    }
}
