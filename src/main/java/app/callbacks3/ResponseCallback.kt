/*
 * Routes a JSON command response to one of three listener kinds chosen by an integer: 1 for
 * command callbacks, 0 for channel-URL callbacks and any other value for reaction callbacks. The
 * target is cast to the matching listener type, so a kind that does not match a non-null target
 * throws ClassCastException. Success and failure are wrapped in action objects and sent through
 * ResultDispatcher, except for reactions, which call the listener directly. For kind 0, the
 * pagination fields are read from the payload and then stripped before the rest is wrapped.
 */
package app.callbacks3

import app.chat.listeners.ChannelUrlCallback
import app.chat.listeners.CommandCallback
import app.chat.listeners.ReactionCallback
import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import message.ReactionEvent
import network3.ResponseHandler
import model.ResponseData
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import java.math.BigDecimal
import java.math.BigInteger

internal class ResponseCallback(private val kind: Int, private val target: Any?) : ResponseHandler<JsonObject> {
    override fun onResponse(response: ApiResponse<JsonObject>) {
        when (kind) {
            1 -> {
                val listener = target as CommandCallback?
                if (response is ApiResponse.CommandSuccess<*>) {
                    ResultDispatcher.dispatch(listener, SuccessDispatcher(response))
                } else if (response is ApiResponse.CommandFailure<*>) {
                    ResultDispatcher.dispatch(listener, ErrorDispatcher(response))
                }
            }
            0 -> {
                val listener = target as ChannelUrlCallback?
                if (response is ApiResponse.CommandSuccess<*>) {
                    val jsonObject = response.data as JsonObject
                    // Both fields are read before they are removed. A missing or unreadable
                    // has_more counts as false, while a missing next stays null.
                    val has = jsonObject.extractNext()
                    val hasMore = jsonObject.extractHasMore() ?: false

                    // Removing these keys means ResponseData receives only the remaining payload
                    // fields.
                    jsonObject.remove("next")
                    jsonObject.remove("has_more")

                    val data = ResponseData(jsonObject)
                    val action = MessageSender(data, hasMore, has)

                    ResultDispatcher.dispatch(listener, action)
                } else if (response is ApiResponse.CommandFailure<*>) {
                    ResultDispatcher.dispatch(listener, ResultSuccessHandler(response))
                }
            }
            else -> {
                val listener = target as ReactionCallback?
                if (response is ApiResponse.CommandSuccess<*>) {
                    val event = ReactionEvent(response.data as JsonElement)
                    // Reactions bypass the dispatcher, so a null listener drops the result
                    // silently.
                    listener?.onReactionResult(event, null)
                } else if (response is ApiResponse.CommandFailure<*>) {
                    listener?.onReactionResult(null, (response as ApiResponse.CommandFailure<*>).error)
                }
            }
        }
    }

    /**
     * Returns null when next is absent, is JSON null or fails to convert; conversion errors are
     * logged, not thrown.
     */
    private fun JsonObject.extractNext(): String? {
        if (!has("next")) return null

        return try {
            val jsonElement = get("next")

            if (jsonElement is JsonPrimitive) {
                get("next").asPrimitive<String>()
            } else if (jsonElement is JsonObject || jsonElement is JsonArray) {
                get("next") as String
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.logErrorException(e)
            null
        }
    }

    /**
     * Follows the same pattern as extractNext but for has_more. A primitive such as true or "true"
     * converts through asBoolean, and JSON null yields null.
     */
    private fun JsonObject.extractHasMore(): Boolean? {
        if (!has("has_more")) return null

        return try {
            val jsonElement = get("has_more")

            if (jsonElement is JsonPrimitive) {
                get("has_more").asPrimitive<Boolean>()
            } else if (jsonElement is JsonObject || jsonElement is JsonArray) {
                get("has_more") as Boolean
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.logErrorException(e)
            null
        }
    }
}

// Converts the element to the requested type; a failed conversion is logged and yields null.
private inline fun <reified T> JsonElement.asPrimitive(): T? {
    return try {
        // Branches on the reified class, and an unlisted type returns null without logging. For
        // example, asPrimitive<Int> on the string "12" gives 12, while on "abc" asInt throws and
        // the catch returns null.
        when (T::class) {
            Byte::class -> asByte as T
            Short::class -> asShort as T
            Int::class -> asInt as T
            Long::class -> asLong as T
            Float::class -> asFloat as T
            Double::class -> asDouble as T
            BigDecimal::class -> asBigDecimal as T
            BigInteger::class -> asBigInteger as T
            Char::class -> asCharacter as T
            String::class -> asString as T
            Boolean::class -> asBoolean as T
            JsonObject::class -> asJsonObject as T
            JsonPrimitive::class -> asJsonPrimitive as T
            JsonArray::class -> asJsonArray as T
            JsonNull::class -> asJsonNull as T
            JsonElement::class -> this as T
            else -> null
        }
    } catch (e: Exception) {
        // A failed conversion of JSON null is not logged; any other mismatch is logged at verbose
        // level.
        if (this !is JsonNull) {
            Logger.logVerbose("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
        }
        null
    }
}
