/*
 * Callback that reports an opened socket id to a listener's onOpened.
 */
package websocket

internal class SocketClosedBroadcast(
    private val webSocketId: String,
) : (ConnectionListener) -> Unit {
    override fun invoke(listener: ConnectionListener) {
        listener.onOpened(webSocketId)
    }
}
