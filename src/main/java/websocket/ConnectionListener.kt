package websocket

import app.error.ServiceException

/**
 * Every callback carries webSocketId, so events from different sockets can be told apart.
 */
internal interface ConnectionListener {
    fun onMessageReceived(webSocketId: String, message: String)
    fun onConnectFailed(webSocketId: String, disconnectCalled: Boolean, error: ServiceException)
    fun onReconnectFailed(webSocketId: String, disconnectCalled: Boolean, error: ServiceException)
    fun onSocketClosed(webSocketId: String)
}
