package network3

import app.channels.CommandType
import app.channels.ReceiveBasicCommand
import app.channels.ReceiveSBCommand
import app.channels.SendCommand2
import app.chat2.CoreContext
import app.dispatcher.EventDispatcher
import app.error.ServiceException
import app.log.Logger
import app.request.ChannelRequest
import app.util.ScheduledTimer
import com.google.gson.JsonObject
import command.CommandFactory
import websocket.ConnectionListener
import websocket.WebSocketClient
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat engine's link to the chat server: HTTP API requests go through [client], commands go
 * out on the web socket. Each line the socket brings becomes a command: the answer to a command
 * sent from here goes back to its sender, every other one to the event dispatcher.
 */
class SocketCommandHandler internal constructor(
    private val context: CoreContext,
    val client: HttpApiClient,
    private val wsClient: WebSocketClient,
    private val dispatcher: EventDispatcher,
    private val commandFactory: CommandFactory
) : ConnectionListener {
    private class Pending(val handler: ResponseHandler<ReceiveSBCommand>?, val timer: ScheduledTimer)

    private val pending = ConcurrentHashMap<String, Pending>()

    init {
        wsClient.subscribe(true, "command-router", this)
    }

    @Throws(ServiceException::class)
    fun send(request: ChannelRequest, sessionKey: String?): JsonObject = client.send(request, sessionKey)

    /**
     * Sends [command] on the socket; the server's answer with the same request id, or the error,
     * goes to [handler].
     */
    fun send(command: SendCommand2, handler: ResponseHandler<ReceiveSBCommand>?) {
        val requestId = command.requestId
        if (command.commandType.isAckRequired && requestId.isNotEmpty()) {
            val timer = ScheduledTimer("ack-$requestId", ACK_TIMEOUT_MS) {
                pending.remove(requestId)?.handler?.onResponse(
                    ApiResponse.CommandFailure(ServiceException("Command timed out. (${command.commandType})", 800180))
                )
            }
            pending[requestId] = Pending(handler, timer)
            timer.start()
        }
        try {
            wsClient.send(command)
            if (!command.commandType.isAckRequired) handler?.onResponse(ApiResponse.CommandSuccess(ReceiveBasicCommand(command.commandType, "{}")))
        } catch (e: ServiceException) {
            pending.remove(requestId)?.timer?.cancel(true)
            handler?.onResponse(ApiResponse.CommandFailure(e))
        }
    }

    /** Stops listening to the socket and fails what still waits. */
    fun dispose() {
        wsClient.unsubscribe(this)
        clear()
    }

    /** Fails every command that still waits for its answer. */
    fun clear() {
        val waiting = pending.values.toList()
        pending.clear()
        waiting.forEach {
            it.timer.cancel(true)
            it.handler?.onResponse(ApiResponse.CommandFailure(ServiceException("Connection closed.", 800200)))
        }
    }

    override fun onMessage(webSocketId: String, payload: String) {
        if (payload.length < 4) return
        val type = CommandType.from(payload.substring(0, 4)) ?: run {
            Logger.logDevDefault("Discard an unknown command: $payload")
            return
        }
        val body = payload.substring(4)
        val command: ReceiveSBCommand = commandFactory.create(context, type, body)
        val answered = command.requestId?.takeIf { it.isNotEmpty() }?.let { pending.remove(it) }
        if (answered != null) {
            answered.timer.cancel(true)
            val error = command.json.takeIf { type == CommandType.EROR }
            answered.handler?.onResponse(
                if (error == null) ApiResponse.CommandSuccess(command)
                else ApiResponse.CommandFailure(
                    ServiceException(error.get("message")?.asString.orEmpty(), error.get("code")?.asInt ?: 0)
                )
            )
            return
        }
        dispatcher.send(command)
    }

    override fun onOpened(webSocketId: String) = Unit

    override fun onError(webSocketId: String, shouldReconnect: Boolean, exception: ServiceException) = clear()

    override fun onClosed(webSocketId: String, shouldReconnect: Boolean, exception: ServiceException) = clear()

    companion object {
        const val ACK_TIMEOUT_MS = 10_000L
    }
}
