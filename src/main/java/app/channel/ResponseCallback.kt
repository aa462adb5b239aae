/*
 * Handles a JSON command response in one of three ways chosen by kind, each casting the untyped
 * primary and secondary constructor values to what that way needs. Kind 0 builds a group channel
 * from the payload through the dispatcher's channel cache and hands it, or the failure's error, to
 * a callback. Kind 1 stores a success payload in a shared reference and then unblocks a waiting
 * thread. Any other kind reads a page of members: it copies the paging token into the query,
 * builds participants from the array and dispatches a success or failure result to a user list
 * callback.
 */
package app.channel

import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.chat.listeners.UserListCallback
import app.chat.member.Participant2
import app.log.Logger
import app.query.BaseQueryParams
import app.query.MembersSuccessCallback
import app.query.ResultSuccessReceiver
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.jvm.internal.Ref.ObjectRef
import network3.ResponseHandler
import network3.ApiResponse
import utils.FutureWaiter
import app.dispatch.ResultDispatcher

// kind selects how the captured primary and secondary values are used
internal class ResponseCallback(
        private val primary: Any,
        private val kind: Int,
        private val secondary: Any) : ResponseHandler<JsonObject> {

    /**
     * A response that is neither a success nor a failure produces no callback in kind 0 or the
     * default kind, while kind 1 still releases its waiter.
     */
    override fun onResponse(response: ApiResponse<JsonObject>) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = primary as (GroupChannel?,
                Exception?) -> Unit
                val eventDispatcher = secondary as ChannelEventDispatcher
                if (response is ApiResponse.CommandSuccess) {
                    val param = response.data
                    // The payload is turned into a channel by the dispatcher's cache rather than
                    // constructed here, then passed to the callback with a null error.
                    val channel: BaseChannel? = eventDispatcher.channelCache.createChannel(ChannelType.GROUP, param, false, true)
                    callback(channel as GroupChannel, null)
                } else if (response is ApiResponse.CommandFailure) {
                    callback(null, response.error)
                }
                return
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val logiResponse = primary as ObjectRef<Any?>
                val timeoutLock = secondary as FutureWaiter
                if (response is ApiResponse.CommandSuccess) {
                    // Only a success overwrites the shared reference; on failure it keeps whatever
                    // value it already held.
                    logiResponse.element = response.data
                }
                Logger.logDebug(">> TimeoutLock::release($timeoutLock)")
                // Release and count down run for every response, so the waiting thread resumes
                // even when the command failed.
                timeoutLock.release()
                timeoutLock.latch.countDown()
                return
            }
            else -> {
                // Reached for every kind other than 0 and 1.
                val query = primary as BaseQueryParams
                val callback = secondary as UserListCallback
                if (response is ApiResponse.CommandSuccess) {
                    val list: MutableList<Participant2> = ArrayList()
                    val json = response.data as JsonObject?

                    var next: String? = null
                    // A missing, JSON null or unreadable next value ends as an empty token; for
                    // example {"next":null} holds a JsonNull, which is not a JsonPrimitive, so it
                    // falls to the null branch.
                    if (json != null) {
                        if (json.has("next")) {
                            try {
                                val item: JsonElement? = json["next"]
                                if (item is JsonPrimitive) {
                                    val element = json["next"]!!
                                    try {
                                        // asString also accepts numbers and booleans, so
                                        // {"next":5} yields the token "5".
                                        element.asString
                                    } catch (e: Exception) {
                                        if (element !is JsonNull) {
                                            Logger.logWarn("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                        }
                                        null
                                    }
                                } else if (item is JsonObject) {
                                    json["next"] as String
                                } else if (item is JsonArray) {
                                    json["next"] as String
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                Logger.logErrorException(e)
                                null
                            }
                        } else {
                            null
                        }?.let {

                            next = it

                        }
                        next = if (next == null) "" else next
                    } else {
                        next = ""
                    }
                    // An empty token marks the listing as fully loaded; a nonempty one such as
                    // "abc" leaves loading unchanged.
                    query.token = next!!
                    if (query.token.isEmpty()) {
                        // When it is completely loaded
                        query.loading = false
                    }
                    val participants = JsonArray()

                    // A missing participants key, a primitive value or a thrown parse error falls
                    // back to the empty array, so the loop below then adds nothing.
                    val participantsArray = if (json != null) {
                        if (json.has("participants")) {

                            try {
                                val item = json["participants"]
                                if (item is JsonPrimitive) {
                                    val element = json["participants"]!!
                                    try {
                                        element.asJsonArray
                                    } catch (e: Exception) {
                                        if (element !is JsonNull) {
                                            Logger.logWarn("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                        }
                                        null
                                    }
                                } else if (item is JsonObject) {
                                    json["participants"] as JsonArray
                                } else if (item is JsonArray) {
                                    json["participants"] as JsonArray
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                Logger.logErrorException(e)
                                null
                            }
                        } else {
                            null
                        }?.let {
                            it
                        } ?: participants
                    } else {
                        participants
                    }

                    // Each element that is not an object is skipped, with a warning unless it is
                    // JSON null; for example [{...}, 3] yields one participant.
                    for (jsonElement in participantsArray) {
                        (try {
                            jsonElement.asJsonObject
                        } catch (e: Exception) {
                            if (jsonElement !is JsonNull) {
                                Logger.logWarn("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $jsonElement")
                            }
                            null
                        })?.let {
                            list.add((Participant2(query.context, it)))
                        }
                    }
                    // hasMore is cleared on both success and failure, regardless of the token.
                    query.hasMore = false
                    // The callback is reached through ResultDispatcher rather than called
                    // directly, unlike kind 0.
                    ResultDispatcher.dispatch(callback, MembersSuccessCallback(list))
                } else if (response is ApiResponse.CommandFailure) {
                    query.hasMore = false
                    ResultDispatcher.dispatch(callback, ResultSuccessReceiver(response))
                }
            }
        }
    }
}
