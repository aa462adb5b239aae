package network2

import app.channels.ReceiveSBCommand as ReceivedCommand
import app.channels.SendCommand2 as SendCommand
import com.google.gson.JsonObject
import app.dispatcher.CommandHandler as SessionHandler
import app.request.ApiRequest
import app.request.ChannelRequest
import network3.ApiResponse
import network3.ResponseHandler
import java.util.concurrent.Future

/**
 * Request manager for API requests.
 */
interface ApiClient : SessionHandler {

    fun send(request: ChannelRequest, requestId: String? = null): Future<ApiResponse<JsonObject>>
    fun sendAsync(request: ChannelRequest, requestId: String?, handler: ResponseHandler<JsonObject>)
    fun sendLazy(requestDelayed: Boolean, command: SendCommand, handler: ResponseHandler<ReceivedCommand>)
    fun sendRequest(request: ApiRequest): ApiResponse<*>
    fun containsRequestId(requestId: String?): Boolean
    fun setListener(listener: () -> Unit)
}
