/*
 * Turns a group channel response into a GroupChannelCreateCallback result. On success the JSON
 * becomes a GroupChannel through the channel cache and is dispatched with no error. On failure a
 * null channel and the response's error are dispatched. Both paths wrap the result in a
 * ChannelUpdateAction handed to ResultDispatcher.
 */
package app.channel2

import app.chat.listeners.GroupChannelCreateCallback
import app.channel.ChannelEventDispatcher
import com.google.gson.JsonObject
import app.log.Logger
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import network3.ResponseHandler
import app.callbacks2.getOrNull

internal class GroupChannelLoadHandler(
    private val client: ChannelEventDispatcher,
    private val callback: GroupChannelCreateCallback
) : ResponseHandler<JsonObject> {
    override fun onResponse(response: ApiResponse<JsonObject>) {
        val channel: GroupChannel?
        when (response) {
            is ApiResponse.CommandSuccess<JsonObject> -> {
                val json = response.data
                channel = client.channelCache.createChannel(
                        ChannelType.GROUP, json, false, true) as GroupChannel
                // is_created is optional, so a missing key, a null value or a parse error all give
                // false, while {"is_created": true} gives true.
                val isCreated = try {
                    if (json.has("is_created")) {
                        json.getOrNull<Boolean>("is_created")
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    null
                } ?: false
                ResultDispatcher.dispatch(callback, ChannelUpdateAction(channel, isCreated, null))
            }
            is ApiResponse.CommandFailure<*> -> {
                channel = null
                ResultDispatcher.dispatch(callback, ChannelUpdateAction(channel, false, response.error))
            }
            else ->
                return
        }

    }
}
