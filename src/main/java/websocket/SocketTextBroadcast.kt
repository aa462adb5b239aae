/*
 * Callback delivering one newline-split text message, with its socket id, to a listener's
 * onMessage.
 */
package websocket

internal class SocketTextBroadcast(
    private val webSocketId: String,
    private val message: String
) : (ConnectionListener) -> Unit {
    override fun invoke(listener: ConnectionListener) {
        listener.onMessage(
            webSocketId,
            message
        )
    }
}
