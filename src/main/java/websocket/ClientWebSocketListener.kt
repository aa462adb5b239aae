/*
 * Turns OkHttp socket callbacks into broadcasts for the client's ConnectionListeners. Every
 * callback maps the socket to its id through client.webSocketIdOf and drops the event when no id
 * is found. Incoming frames also mark the pinger as active, and text is rebuilt into newline-ended
 * messages in the client's buffer. Open, close and failure compare the socket with
 * client.webSocket, so only the current socket changes connection state.
 */
package websocket

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

import app.error.ServerUnreachableException
import app.error.ServiceException
import app.log.LogCategory
import app.log.LogLevel
import app.log.Logger


internal class ClientWebSocketListener(
    private val client: WebSocketClientImpl
) : WebSocketListener() {
    /**
     * Any binary frame counts as proof of life, so the pong time is refreshed and the pong timer
     * stopped before the frame is decoded as UTF-8 and broadcast whole.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        client.pinger.value.run {
            Logger.logDevTaggedFormat(LogCategory.PINGER, ">> Pinger::onActive()")
            lastPongTime = System.currentTimeMillis()
            stopPongTimer2()
        }

        val webSocketId = client.webSocketIdOf(webSocket)
        if (webSocketId == null) {
            Logger.logDevDefault("onMessage(webSocket: $webSocket, bytes). WebSocketId is null.")
            return
        }
        val messageBytes = bytes.utf8()
        client.dispatch(
            SocketMessageBroadcast(
                webSocketId,
                messageBytes
            )
        )
    }

    /**
     * After the same pinger refresh, the text is appended to client.messageBuffer and split on
     * newlines. Each complete line is dispatched without its newline, and a trailing partial line
     * stays in the buffer for the next frame. Example: the buffer holds "ab" and the frame
     * "c\nd\n" arrives, so "abc" and "d" are dispatched and the buffer ends empty.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        client.pinger.value.run {
            Logger.logDevTaggedFormat(LogCategory.PINGER, ">> Pinger::onActive()")
            lastPongTime = System.currentTimeMillis()
            stopPongTimer2()
        }

        val webSocketId = client.webSocketIdOf(webSocket)
        if (webSocketId == null) {
            Logger.logDevDefault("onMessage(webSocket: $webSocket, text). WebSocketId is null.")
            return
        }

        val buffer = client.messageBuffer
        buffer.append(text)
        while (true) {
            // A missing newline ends the loop, while an empty line such as "\n\n" still dispatches
            // an empty message.
            val index = buffer.indexOf("\n").takeIf { it >= 0 } ?: break
            val message = buffer.substring(0, index)
            // Deleting through index + 1 also drops the newline itself.
            buffer.delete(0, index + 1)
            client.dispatch(
                SocketTextBroadcast(
                    webSocketId,
                    message
                )
            )
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        synchronized(client.lock) {
            // Waits for any current holder of the lock to finish.
        }

        Logger.logDevDefault("onOpen instance : $client")
        val webSocketId = client.webSocketIdOf(webSocket)
        if (webSocketId == null) {
            Logger.logDevDefault("onOpen() Cannot find the webSocketId")
            return
        }
        // Only the socket the client currently holds is treated as opened; an open for any other
        // socket closes it as stale.
        if (webSocketId == client.webSocket?.let { client.webSocketIdOf(it) }) {
            client.connectionState.set(WebSocketClient.ConnectionState.CONNECTED)
            // The handshake is null for a plain, non-TLS connection, so the TLS log is then
            // skipped.
            response.handshake?.let {
                val tlsVersion = it.tlsVersion.javaName
                Logger.logDebugTagged(LogCategory.CONNECTION, "Socket opened: TLS version = $tlsVersion")
            }
            // The pinger starts only once the current socket is open, and SocketClosedBroadcast is
            // what calls onOpened on a listener.
            client.pinger.value.start()
            client.dispatch(SocketClosedBroadcast(webSocketId))
        } else {
            client.closeStaleWebSocket(webSocket)
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        synchronized(client.lock) {
            // Waits for any current holder of the lock to finish.
        }

        Logger.logHighestSeverity(
            LogCategory.CONNECTION,
            LogLevel.DEBUG to "Socket closed",
            LogLevel.DEV to "WebSocketClient[${System.identityHashCode(this)}] onClosed(code: $code, reason: $reason) - disconnectCalled=${client.disconnectCalled.get()}"
        )

        val webSocketId = client.webSocketIdOf(webSocket)
        if (webSocketId == null) {
            Logger.logDevDefault("onClosed(webSocket: $webSocket) Cannot find the webSocketId")
            return
        }
        val currentWebSocketId = client.webSocket?.let { client.webSocketIdOf(it) }

        Logger.logDevDefault("onClosed(webSocket: $webSocket, currentWebSocketId: $currentWebSocketId, triggeredWebSocketId : $webSocketId)")

        if (currentWebSocketId == webSocketId) {
            client.clearWebSocket()
        }
        // Dispatched even for a stale socket; shouldReconnect is true unless disconnect was
        // requested, and the ServiceException carries the close code.
        client.dispatch(
            ReconnectFailedBroadcast(
                webSocketId,
                !client.disconnectCalled.get(),
                ServiceException("WS connection closed by server. $code", 800200)
            )
        )
    }

    override fun onFailure(webSocket: WebSocket, e: Throwable, response: Response?) {
        synchronized(client.lock) {
            // Waits for any current holder of the lock to finish.
        }

        Logger.logHighestSeverity(
            LogCategory.CONNECTION,
            LogLevel.DEBUG to "Socket closed",
            LogLevel.DEV to "WebSocketClient[${System.identityHashCode(this)}] onFailed - disconnectCalled=${client.disconnectCalled.get()}, $e, $response"
        )

        val webSocketId = client.webSocketIdOf(webSocket)
        if (webSocketId == null) {
            Logger.logDevDefault("onFailure(webSocket: $webSocket) Cannot find the webSocketId")
            return
        }
        val currentWebSocketId = client.webSocket?.let { client.webSocketIdOf(it) }

        Logger.logDevDefault("onFailure(webSocket: $webSocket, currentWebSocketId: $currentWebSocketId, triggeredWebSocketId : $webSocketId)")

        // The same current-socket check as in onClosed applies, so a stale socket's failure never clears
        // the live one.
        if (currentWebSocketId == webSocketId) {
            client.clearWebSocket()
        }
        // Same shape as onClosed, but reported through onError with a ServerUnreachableException
        // that is given the original throwable.
        client.dispatch(
            ConnectFailedBroadcast(
                webSocketId,
                !client.disconnectCalled.get(),
                ServerUnreachableException("Socket onFailure() called by $e", e)
            )
        )
    }
}
