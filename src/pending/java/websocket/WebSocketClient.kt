package websocket

import app.channels.SendCommand2
import app.error.ServiceException
import app.util.Either
import broadcast.ChannelStore

/**
 * Registered listeners receive connection events. send and createRequestUrl may throw
 * ServiceException.
 */
internal interface WebSocketClient : ChannelStore<ConnectionListener> {
    fun connect()
    fun disconnect()
    @Throws(ServiceException::class)
    fun send(command: SendCommand2)
    @Throws(ServiceException::class)
    fun createRequestUrl(userId:Either<Pair<String, String>, String>?, baseUrl: String?): String

    enum class ConnectionState { IDLE, CLOSED, CONNECTING, CONNECTED }
}
