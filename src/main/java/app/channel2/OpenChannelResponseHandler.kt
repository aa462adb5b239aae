/*
 * Turns an open-channel command response into a callback result. On success the channel cache
 * creates an OpenChannel from the JSON data, which is dispatched with a null error. On failure a
 * null channel and the response error are dispatched.
 */
package app.channel2

import app.channel.ChannelEventDispatcher
import app.chat.listeners.OpenChannelCallback
import com.google.gson.JsonObject
import network3.ResponseHandler
import network3.ApiResponse
import app.dispatch.ResultDispatcher

internal class OpenChannelResponseHandler<T> (private val client: ChannelEventDispatcher, private val callback: OpenChannelCallback?) : ResponseHandler<JsonObject> {

    override fun onResponse(response: ApiResponse<JsonObject>) {
        if (response is ApiResponse.CommandSuccess) {
            val channel = this.client.channelCache.createChannel(ChannelType.OPEN, response.data, false, true) as OpenChannel

            ResultDispatcher.dispatch(callback, DeliverChannelResult(channel, null))
            return
        }

        if (response is ApiResponse.CommandFailure) {
            ResultDispatcher.dispatch(callback, DeliverChannelResult(null, response.error))
        }
    }
}
