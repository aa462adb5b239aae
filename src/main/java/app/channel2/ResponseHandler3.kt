/*
 * Completes one of two pending requests when a response arrives, branching on kind and casting
 * owner and callback to the types that branch expects. For a channel refresh, a success evicts the
 * channel from OpenChannel.Cache, copies participant_count from the returned JSON when it parses,
 * and dispatches SuccessSignal to the DoneCallback. For feedback, a success stores the parsed
 * Feedback as SUBMITTED, saves the message to the channel cache and then notifies the
 * CompleteCallback. Failures in either branch dispatch the wrapped response, and any other
 * response type dispatches nothing.
 */
package app.channel2

import network3.ApiResponse
import app.dispatch.ResultDispatcher
import app.channels.ReceiveSBCommand
import app.chat.listeners.CompleteCallback
import app.chat.listeners.DoneCallback
import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import message.BaseMessage
import message.ClearCallbackLambda
import message.Feedback
import message.FeedbackStatus
import message.ResultValueLambda
import network3.ResponseHandler

// kind selects which pending request this handler completes: 0 refreshes an open channel, anything else submits message feedback
class ResponseHandler3(@JvmField val owner: Any, @JvmField val kind: Int, @JvmField val callback: Any) : ResponseHandler<Any> {
    override fun onResponse(response: ApiResponse<Any>) {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException if owner and callback are not the types
                // this kind expects.
                val openChannel0 = owner as OpenChannel
                val doneCallback = callback as DoneCallback
                if (response is ApiResponse.CommandSuccess) {
                    // The eviction happens before the JSON is read, so it takes effect even when
                    // parsing fails.
                    OpenChannel.Cache.remove(openChannel0.url)
                    val json = (response.data as ReceiveSBCommand).json
                    // This stays null when the key is absent or unparseable, and then
                    // participantCount keeps its old value.
                    var participant_count: Int? = null
                    if (json.has("participant_count")) {
                        try {
                            val tmp = json.get("participant_count")
                            if (tmp is JsonPrimitive) {
                                val value = json.get("participant_count")
                                try {
                                    // A numeric primitive such as 12 gives 12, while a string like
                                    // "abc" throws, is logged below and leaves the count null.
                                    participant_count = value.asInt
                                } catch (e: Exception) {
                                    if (value !is JsonNull) {
                                        Logger.logDevDefault("Json parse expected : " + Int::class.javaObjectType.simpleName + ", actual: " + value)
                                    }
                                }
                            } else if (tmp is JsonObject) {
                                participant_count = json.get("participant_count") as Int
                            } else if (tmp is JsonArray) {
                                participant_count = json.get("participant_count") as Int
                            }
                        } catch (e: Exception) {
                            // Parse errors are only logged, so SuccessSignal is still dispatched.
                            Logger.logErrorException(e)
                        }
                    }
                    if (participant_count != null) {
                        openChannel0.participantCount = participant_count
                    }
                    ResultDispatcher.dispatch(doneCallback, SuccessSignal)
                } else if (response is ApiResponse.CommandFailure) {
                    ResultDispatcher.dispatch(doneCallback, ErrorResponseCallback(response))
                }
            }
            else -> {
                val baseMessage = owner as BaseMessage
                val callback2 = callback as CompleteCallback
                if (response is ApiResponse.CommandSuccess) {
                    // Unlike the refresh branch, the success data here is read as a JsonObject.
                    val resFeedback = Feedback.fromJson(response.data as JsonObject)
                    baseMessage.setFeedback(FeedbackStatus.SUBMITTED, resFeedback)
                    // The message is saved after setFeedback, so the cached copy carries the
                    // SUBMITTED status.
                    baseMessage.channelManager.channelCache.saveMessages(listOf(baseMessage))
                    ResultDispatcher.dispatch(callback2, ClearCallbackLambda)
                } else if (response is ApiResponse.CommandFailure) {
                    ResultDispatcher.dispatch(callback2, ResultValueLambda(response))
                }
            }
        }
    }
}
