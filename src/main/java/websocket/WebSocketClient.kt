/*
 * Contract of the socket client: it connects, disconnects, closes, sends commands and builds
 * request URLs, and keeps ConnectionListeners through ChannelStore subscription.
 */
package websocket

import app.channels.SendCommand2
import app.error.ServiceException
import app.util.Either
import app.broadcast.ChannelStore

internal interface WebSocketClient : ChannelStore<ConnectionListener> {
    fun connect(connectInfo: Either<Pair<String?, String?>, String>, wsHostUrl: String?): String
    fun disconnect()
    fun close()
    fun addEventListener(listener: ConnectionListener) = subscribe(listener)
    fun removeEventListener(listener: ConnectionListener) = unsubscribe(listener)
    @Throws(ServiceException::class)
    fun send(command: SendCommand2)
    @Throws(ServiceException::class)
    fun createRequestUrl(userId:Either<Pair<String?, String?>, String>?, baseUrl: String?): String

    /**
     * The listener sets CONNECTED once the current socket opens.
     */
    enum class ConnectionState { IDLE, CLOSED, CONNECTING, CONNECTED }
}
