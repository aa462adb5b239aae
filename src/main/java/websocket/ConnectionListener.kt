/*
 * Socket event callbacks, each tagged with the socket id; error and close also say whether to
 * reconnect.
 */
package websocket

import app.error.ServiceException

internal interface ConnectionListener {
    fun onMessage(webSocketId: String, payload: String)
    fun onError(webSocketId: String, shouldReconnect: Boolean, exception: ServiceException)
    fun onClosed(webSocketId: String, shouldReconnect: Boolean, exception: ServiceException)
    fun onOpened(webSocketId: String)
}
