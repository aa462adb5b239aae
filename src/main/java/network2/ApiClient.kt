/*
 * Declares the contract for reaching the server through future-returning, callback-based,
 * queued-command and synchronous paths, plus tracking of request ids. Because it extends
 * CommandHandler, an implementation also receives connection events that decide when requests are
 * let through.
 */
package network2

import app.channels.ReceiveSBCommand
import app.channels.SendCommand2
import com.google.gson.JsonObject
import app.dispatcher.CommandHandler
import app.request.PostRequest
import app.request.ChannelRequest
import network3.ApiResponse
import network3.ResponseHandler
import java.util.concurrent.Future

/**
 * Request manager for API requests.
 */
interface ApiClient : CommandHandler {

    fun send(request: ChannelRequest, requestId: String? = null): Future<ApiResponse<JsonObject>>
    fun sendAsync(request: ChannelRequest, requestId: String?, handler: ResponseHandler<JsonObject>)
    fun sendLazy(requestDelayed: Boolean, command: SendCommand2, handler: ResponseHandler<ReceiveSBCommand>)
    fun sendRequest(request: PostRequest): ApiResponse<*>
    fun containsRequestId(requestId: String?): Boolean
    fun setListener(listener: () -> Unit)
}
