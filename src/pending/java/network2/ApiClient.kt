package network2

import command.ReceivedCommand
import command.SendCommand
import core.ChatMain
import com.google.gson.JsonObject
import listener.SessionHandler
import request.ApiRequest
import request.ChannelRequest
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
    fun setListener(listener: ChatMain.ReconnectAction)
}
