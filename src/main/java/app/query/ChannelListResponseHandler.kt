/*
 * Turns the JSON response to a user list request into a callback result. On success it stores the
 * next token in the query, clears loading once no token is left, builds a User from each object in
 * the users array and dispatches them through ResultDispatcher. On failure it dispatches the error
 * instead. Both paths set hasMore to false. Two private helpers read Gson values as a requested
 * type and return null instead of throwing.
 */
package app.query

import app.chat.listeners.UserListCallback
import app.chat.member.User
import app.log.Logger
import network3.ApiResponse
import network3.ApiResponse.CommandFailure
import network3.ApiResponse.CommandSuccess
import app.dispatch.ResultDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import network3.ResponseHandler
import java.math.BigDecimal
import java.math.BigInteger

internal class ChannelListResponseHandler(
    val query: QueryParams,
    val callback: UserListCallback
) : ResponseHandler<JsonObject> {
    override fun onResponse(response: ApiResponse<JsonObject>) {
        when (response) {
            is CommandSuccess -> {
                val json = response.data
                // A missing or JSON-null next becomes an empty string, which the next check treats
                // as the last page.
                val token = json?.getAsOrNull<String>("next") ?: ""
                query.token = token

                if (token.isEmpty()) {
                    query.loading = false
                }

                val users = json?.getAsOrNull<JsonArray>("users") ?: JsonArray()
                // Elements that are not JSON objects are dropped rather than failing the whole
                // list.
                val channels = users
                    .mapNotNull { it.asOrNull<JsonObject>() }
                    .map { User(query.context, it) }

                query.hasMore = false

                ResultDispatcher.dispatch(
                    callback,
                    ChannelsSuccessCallback(channels)
                )
            }

            is CommandFailure -> {
                query.hasMore = false

                ResultDispatcher.dispatch(
                    callback,
                    ErrorCallback(response)
                )
            }
        }
    }

}

/**
 * Reads [key] as [T]; a missing key or a value of another shape gives null.
 */
private inline fun <reified T : Any> JsonObject.getAsOrNull(key: String): T? {
    // Checking has first means an absent key gives null without any logging.
    if (!has(key)) return null
    return try {
        // JsonNull falls to else and gives null. Objects and arrays go through a reified cast, so
        // asking for the wrong type throws ClassCastException, which the catch logs and turns into
        // null.
        when (this[key]) {
            is JsonPrimitive -> this[key].asOrNull<T>()
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.logErrorException(e)
        null
    }
}

/**
 * Converts the element to [T]; a mismatch is logged unless the element is JSON null.
 */
private inline fun <reified T : Any> JsonElement.asOrNull(): T? {
    return try {
        // The branch is chosen by the requested class. For example, asOrNull<Int>() on the
        // primitive "12" takes the Int branch and gives 12, while on "abc" asInt throws and the
        // catch returns null.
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
        // A JsonNull fails quietly. Any other element that cannot be converted is logged with the
        // expected type and its text.
        if (this !is JsonNull) {
            Logger.logWarn("Json parse expected : ${T::class.java.simpleName}, actual: $this")
        }
        null
    }
}
