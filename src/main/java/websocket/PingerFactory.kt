/*
 * Creates the client's Pinger, with the interval and pong timeout from the retry policy and pings
 * sent through client.send.
 */
package websocket

import app.log.Logger
import network3.Pinger

internal class PingerFactory(private val client: WebSocketClientImpl) :
    () -> Pinger {
    override fun invoke(): Pinger {
        val context = client.context
        // On pong timeout, the id of client.webSocket is looked up in client.webSocketIds. With no
        // socket or no id only a log line is written; otherwise the failure is broadcast with the
        // disconnectCalled value as read.
        return Pinger(
            context,
            context.retryPolicy.pingIntervalMs,
            context.retryPolicy.pongTimeoutMs,
            pingFunction = { client.send(it) },
            onPongTimedOut = { e ->
                val webSocket = client.webSocket
                val webSocketId = webSocket?.let { client.webSocketIds[it] }

                if (webSocketId == null) {
                    Logger.logDevDefault("onPongTimedOut(webSocket: ${client.webSocket}). Cannot find the webSocket ID.")
                } else {
                    val disconnectCalled = client.disconnectCalled.get()
                    client.dispatch(
                        ConnectFailedBroadcast(webSocketId, disconnectCalled, e)
                    )
                }
            }
        )
    }
}
