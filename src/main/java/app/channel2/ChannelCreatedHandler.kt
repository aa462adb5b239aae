/*
 * Turns a channel-creation response into a group channel and reports the outcome to a
 * GroupChannelCallback. On success the JSON payload goes to the dispatcher's channel cache, which
 * builds the GroupChannel. ResultDispatcher then delivers an AddMemberAction holding that channel
 * and no error. On failure it delivers an AddMemberAction holding only the response error. The
 * optional "is_created" flag is read along the way with fallbacks.
 */
package app.channel2

import app.chat.listeners.GroupChannelCallback
import app.channel.ChannelEventDispatcher
import app.log.Logger
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import network3.ResponseHandler

/**
 * 채널 생성 핸들러
 */
class ChannelCreatedHandler<CHANNEL_TYPE> (
    private val dispatcher: ChannelEventDispatcher,
    private val callback: GroupChannelCallback
) : ResponseHandler<JsonObject> {
    override fun onResponse(response: ApiResponse<JsonObject>) {
        when (response) {
            is ApiResponse.CommandSuccess<JsonObject> -> {
                val channelInfo = response.data
                // The cache result is cast straight to GroupChannel, so any other type throws
                // before anything is dispatched.
                val channel = dispatcher.channelCache.createChannel(ChannelType.GROUP, channelInfo, false, true) as GroupChannel
                // is_created is parsed, but its value is not used
                val isCreated = (if (channelInfo != null && channelInfo.has("is_created")) {
                    try {
                        when (channelInfo.get("is_created")) {
                            is JsonPrimitive -> {
                                val value = channelInfo.get("is_created")
                                try {
                                    // Gson's asBoolean parses a non-boolean primitive as text, so
                                    // "true" gives true, while "yes" or 1 gives false without
                                    // throwing.
                                    value.asBoolean
                                } catch (e: Exception) {
                                    if (value !is JsonNull) {
                                        Logger.logDevDefault("Json parse expected : " + Boolean::class.javaObjectType.simpleName + ", actual: " + value)
                                    }
                                    null
                                }
                            }
                            is JsonObject -> channelInfo.get("is_created") as Boolean
                            is JsonArray -> channelInfo.get("is_created") as Boolean
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.logDebugException(e)
                        null
                    }
                } else {
                    null
                }) ?: false
                // On success the action carries the channel with a null error.
                ResultDispatcher.dispatch(callback, AddMemberAction(channel, null))
            }
            is ApiResponse.CommandFailure<JsonObject> -> {
                val errorData = response.error
                // On failure the action carries a null channel, so the callback side must accept a
                // missing channel whenever an error is present.
                ResultDispatcher.dispatch(callback, AddMemberAction(null, errorData))
            }
        }
    }
}
