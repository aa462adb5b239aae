/*
 * Packs a connection failure into a callback that hands socket id, reconnect flag and error to a
 * listener's onError.
 */
package websocket

import app.error.ServiceException

internal class ConnectFailedBroadcast(
    private val webSocketId: String,
    private val disconnectCalled: Boolean,
    private val error: ServiceException
) : (ConnectionListener) -> Unit {
    override fun invoke(listener: ConnectionListener) {
        listener.onError(webSocketId, disconnectCalled, error)
    }
}
