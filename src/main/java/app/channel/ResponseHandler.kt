/*
 * Turns a JSON API response into a callback result, with kind choosing the path. Kind 0 builds an
 * open channel through the owner's channel cache and passes it, or the error, to an
 * OpenChannelCallback. Any other kind treats owner as a QueryState: it reads the "next" cursor and
 * the "operators" array, builds User objects, and updates the query's cursor, loading and finished
 * fields. It then dispatches success or failure through ResultDispatcher. A response that is
 * neither a CommandSuccess nor a CommandFailure leaves all state untouched and gets no callback.
 */
package app.channel

import app.chat.listeners.OpenChannelCallback
import app.chat.listeners.UserListCallback
import app.chat.member.User
import app.channel2.ChannelType
import app.channel2.OpenChannel
import app.log.Logger
import app.query.QueryState
import app.query.ResultSuccessDelivery
import app.query.MembersSuccessCallback
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * owner and callback are untyped, and kind decides what they must be; a mismatched owner fails
 * with ClassCastException in onResponse.
 */
internal class ResponseHandler(
    private val owner: Any,
    private val kind: Int,
    private val callback: Any?
) : network3.ResponseHandler<JsonObject> {
    override fun onResponse(response: ApiResponse<JsonObject>) {
        when (kind) {
            // Result of loading a single open channel
            0 -> {
                val manager = owner as ChannelEventDispatcher
                val handler = callback as OpenChannelCallback?
                if (response is ApiResponse.CommandSuccess) {
                    // The channel is still created when handler is null; only the notification is
                    // skipped.
                    val channel = manager.channelCache.createChannel(ChannelType.OPEN, response.data, false, true) as OpenChannel
                    handler?.onOpenChannelResult(channel, null)
                } else if (response is ApiResponse.CommandFailure) {
                    // Failure passes a null channel together with the error, so receivers tell the
                    // outcomes apart by which argument is set.
                    handler?.onOpenChannelResult(null, response.error)
                }
            }
            // Result of loading a page of operators
            else -> {
                val query = owner as QueryState
                val handler = callback as UserListCallback?
                if (response is ApiResponse.CommandSuccess) {
                    val data = response.data as JsonObject?
                    val cursor = data?.let { json ->
                        if (json.has("next")) {
                            try {
                                when (json["next"]) {
                                    is JsonPrimitive -> {
                                        val element = json["next"]
                                        try {
                                            val value: String = element.asString
                                            value
                                        } catch (e: Exception) {
                                            if (element !is JsonNull) {
                                                Logger.logDebug("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                                            }
                                            null
                                        }
                                    }
                                    // Objects and arrays fail the cast and are logged by the outer catch
                                    is JsonObject -> json["next"] as String
                                    is JsonArray -> json["next"] as String
                                    else -> null
                                }
                            } catch (e: Exception) {
                                Logger.logErrorException(e)
                                null
                            }
                        } else {
                            null
                        }
                    } ?: ""
                    // An empty cursor marks the last page.
                    query.cursor = cursor
                    // loading (more pages to load) is only ever cleared here, never set back to true.
                    if (cursor.isEmpty()) {
                        query.loading = false
                    }
                    // The same missing-or-unreadable handling as the cursor applies here, so a bad
                    // "operators" value gives null rather than an exception.
                    val operators: JsonArray? = if (data!!.has("operators")) {
                        try {
                            when (data["operators"]) {
                                is JsonPrimitive -> {
                                    val element = data["operators"]
                                    try {
                                        element.asJsonArray
                                    } catch (e: Exception) {
                                        if (element !is JsonNull) {
                                            Logger.logDebug("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                                        }
                                        null
                                    }
                                }
                                // An object fails the cast and is logged by the outer catch
                                is JsonObject -> data["operators"] as JsonArray
                                is JsonArray -> data["operators"] as JsonArray
                                else -> null
                            }
                        } catch (e: Exception) {
                            Logger.logErrorException(e)
                            null
                        }
                    } else {
                        null
                    }
                    // Elements that are not objects are dropped. For example [{...}, 3, null]
                    // keeps only the object; 3 is logged and null is skipped silently.
                    val users = operators?.mapNotNull {
                        try {
                            it.asJsonObject
                        } catch (e: Exception) {
                            if (it !is JsonNull) {
                                Logger.logDebug("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + it)
                            }
                            null
                        }
                    }

                    // With no usable operators array this is an empty list, and success is still
                    // dispatched.
                    val localUsers = (users ?: emptyList()).map {
                        User(query.context, it)
                    }

                    // finished is set before dispatch on both paths so the callback can start
                    // the next page.
                    query.finished = true
                    ResultDispatcher.dispatch<UserListCallback>(handler, MembersSuccessCallback(localUsers))
                } else if (response is ApiResponse.CommandFailure) {
                    query.finished = true
                    // The failure response is wrapped in ResultSuccessDelivery as it stands;
                    // cursor and loading keep their previous values on this path.
                    ResultDispatcher.dispatch<UserListCallback>(handler, ResultSuccessDelivery(response))
                }
            }
        }
    }
}
