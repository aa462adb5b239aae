/*
 * Routes a JSON command response by an integer kind. Kind 0 sends a payload result or an error to
 * a PayloadCallback, and any other value sends a done signal or an error to a DoneCallback. Every
 * outcome goes through ResultDispatcher as an action object. The target is cast to the branch's
 * listener type, so the kind and the target must agree.
 */
package app.callbacks3

import app.chat.listeners.DoneCallback
import app.chat.listeners.PayloadCallback
import app.channel2.ErrorResponseCallback
import app.channel2.SuccessSignal
import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import network3.ResponseHandler
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import java.math.BigDecimal
import java.math.BigInteger

internal class UpdatedAtResponseCallback(private val kind: Int, private val target: Any?) : ResponseHandler<JsonObject> {
    override fun onResponse(response: ApiResponse<JsonObject>) {
        when (kind) {
            0 -> {
                val listener = target as PayloadCallback?
                if (response is ApiResponse.CommandSuccess<*>) {
                    // The success data is treated as nullable; a null object still produces a
                    // SuccessResultAction, with a null result.
                    val jsonObject = response.data as JsonObject?

                    val longUpdatedAt = if (jsonObject != null) {
                        // A missing or unreadable updated_at falls back to 0.
                        jsonObject.extractUpdatedAt() ?: 0L
                    } else 0L

                    val action = SuccessResultAction(jsonObject)
                    ResultDispatcher.dispatch(listener, action)
                } else if (response is ApiResponse.CommandFailure<*>) {
                    val action = ErrorResultAction(response)
                    ResultDispatcher.dispatch(listener, action)
                }
            }
            else -> {
                val listener = target as DoneCallback?
                if (response is ApiResponse.CommandSuccess<*>) {
                    // DoneCallback gets no data on success; only the signal object is dispatched.
                    ResultDispatcher.dispatch(listener, SuccessSignal)
                } else if (response is ApiResponse.CommandFailure<*>) {
                    ResultDispatcher.dispatch(
                        listener,
                        ErrorResponseCallback(response as ApiResponse.CommandFailure<*>)
                    )
                }
            }
        }
    }

    /**
     * Returns null when updated_at is absent or JSON null. A numeric or numeric-string primitive
     * converts through asLong, so 42 and "42" both give 42L, and any failure is logged.
     */
    private fun JsonObject.extractUpdatedAt(): Long? {
        if (!has("updated_at")) return null

        return try {
            val jsonElement = get("updated_at")

            if (jsonElement is JsonPrimitive) {
                get("updated_at").asPrimitive<Long>()
            } else if (jsonElement is JsonObject || jsonElement is JsonArray) {
                get("updated_at") as Long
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
        // Unlisted target types return null without an exception. Listed ones may throw inside
        // Gson, and the catch turns that into null; for example, asPrimitive<Long> on "abc" gives
        // null.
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
        // A failure on JSON null is not logged; any other mismatch is logged at verbose level with
        // the expected type and the actual element.
        if (this !is JsonNull) {
            Logger.logVerbose("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
        }
        null
    }
}
