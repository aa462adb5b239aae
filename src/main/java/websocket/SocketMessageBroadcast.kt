/*
 * Callback delivering one decoded binary frame, with its socket id, to onMessage.
 */
package websocket

internal class SocketMessageBroadcast(
    private val webSocketId: String, private val message: String
) : (ConnectionListener) -> Unit {
    override fun invoke(listener: ConnectionListener) {
        listener.onMessage(webSocketId, message)
    }
}
