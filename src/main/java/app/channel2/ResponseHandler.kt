/*
 * Routes one command response down one of three result paths chosen by an integer type, with
 * context and callback typed as Any and cast within each path. Type 0 marks a GroupChannel as
 * frozen. Type 1 updates a ChannelListQuery's paging token and loading flag and upserts the
 * returned open channels into the cache. Any other type clears a message's feedback and saves the
 * message. Each path then reports through ResultDispatcher to its cast callback, which may be
 * null.
 */
package app.channel2

import app.chat.listeners.DoneCallback
import app.chat.listeners.OpenChannelListCallback
import network3.ResponseHandler as CommandResponseHandler
import app.callbacks2.asOrNull
import app.callbacks2.getOrNull
import app.groupchannel.ChannelListCallback
import app.groupchannel.ChannelListQuery
import app.groupchannel.ErrorResultCallback
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import message.BaseMessage
import message.ClearCallback
import message.FeedbackStatus
import message.SuccessCallback

internal class ResponseHandler(
    private val context: Any,
    private val type: Int,
    private val callback: Any
) : CommandResponseHandler<JsonObject> {
    override fun onResponse(response: ApiResponse<JsonObject>) {
        // Callers must pair type with the matching context and callback classes; a mismatch throws
        // ClassCastException at the branch's cast.
        when (type) {
            REQ_FREEZE_CHANNEL -> {
                @Suppress("UNCHECKED_CAST")
                val groupChannel = context as GroupChannel
                val completionHandler = callback as DoneCallback?

                if (response is ApiResponse.CommandSuccess<*>) {
                    // The frozen flag is set locally only after the server confirms, and before
                    // the callback runs, so the callback sees the new state.
                    groupChannel.isFrozen = true

                    ResultDispatcher.dispatch(completionHandler) {
                        it.onDone(null)
                    }
                } else if (response is ApiResponse.CommandFailure<*>) {
                    ResultDispatcher.dispatch(completionHandler) {
                        it.onDone(response.error)
                    }
                }
            }
            REQ_LIST_OPEN_CHANNEL -> {
                val query = context as ChannelListQuery
                val listCallback = this.callback as OpenChannelListCallback?

                if (response is ApiResponse.CommandSuccess<*>) {
                    val payload = (response as ApiResponse.CommandSuccess<*>).data as JsonObject?

                    val next = payload?.getOrNull<String>("next") ?: ""
                    // A missing next field becomes an empty token; for example, next="" sets
                    // hasNext to false and ends pagination.
                    query.token = next
                    query.hasNext = next.isNotEmpty()

                    // Non-object entries in channels are dropped, and a missing array yields an
                    // empty list.
                    val array = payload!!.getOrNull<JsonArray>("channels")
                        ?.mapNotNull { it.asOrNull<JsonObject>() }
                        ?: emptyList()
                    // upsertChannels merges the entries into the shared channel cache; only
                    // OpenChannel results are kept for the callback.
                    val channels = query.channelManager.channelCache.upsertChannels(
                        ChannelType.OPEN,
                        array,
                        false
                    ).filterIsInstance<OpenChannel>()

                    // isLoading is cleared on both success and failure before the callback is
                    // dispatched.
                    query.isLoading = false

                    ResultDispatcher.dispatch(listCallback, ChannelListCallback(channels))
                } else if (response is ApiResponse.CommandFailure<*>) {
                    query.isLoading = false

                    ResultDispatcher.dispatch(listCallback, ErrorResultCallback(response))
                }
            }
            else -> {
                // Any other type resets the feedback of a message
                @Suppress("UNCHECKED_CAST")
                val baseMessage = context as BaseMessage
                val completionHandler = callback as DoneCallback?

                if (response is ApiResponse.CommandSuccess<*>) {
                    // Feedback is reset to NO_FEEDBACK in memory, and the message is saved back to
                    // the channel cache before completion is reported.
                    baseMessage.setFeedback(FeedbackStatus.NO_FEEDBACK, null)
                    baseMessage.channelManager.channelCache.saveMessages(listOf(baseMessage))

                    ResultDispatcher.dispatch(completionHandler, ClearCallback)
                } else if (response is ApiResponse.CommandFailure<*>) {
                    // On failure the response is wrapped in SuccessCallback and handed to the
                    // completion handler.
                    ResultDispatcher.dispatch(completionHandler, SuccessCallback(response))
                }
            }
        }
    }

    companion object {
        /**
         * Values 0 and 1 select the freeze and open-channel list paths; every other value falls
         * through to the feedback path.
         */
        private const val REQ_FREEZE_CHANNEL = 0
        private const val REQ_LIST_OPEN_CHANNEL = 1
    }
}
