/*
 * Turns a paged banned-user API response into BANNED RestrictedUser objects and hands the outcome
 * to a callback through ResultDispatcher. handleResponse updates the shared paging state (loading,
 * cursor, hasNext) before it dispatches. On success it reads the next cursor and walks
 * "banned_list", keeping only JSON objects. Each object is parsed in either the new flat shape or
 * the legacy shape with a nested user. The fieldOrNull and convert helpers read typed fields and
 * return null instead of throwing when a key is missing or has the wrong type.
 */
package app.query

import app.chat.listeners.RestrictedUserListCallback
import app.chat.member.RestrictedUser
import app.chat.member.RestrictionType
import app.chat.query.BannedUserListQueryParams
import app.chat2.CoreContext
import app.log.Logger
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

internal class BannedUserListQuery(
    private val context: CoreContext,
    params: BannedUserListQueryParams
) {
    /**
     * This code sets loading to false but never to true; it is cleared on both success and failure
     * before dispatch.
     */
    var loading = false
    var cursor = ""
    var hasNext = true

    private val limit = params.limit
    private val channel = params.channelType
    private val channelUrl = params.channelUrl

    fun handleResponse(callback: RestrictedUserListCallback?, response: ApiResponse<*>) {
        when (response) {
            is ApiResponse.CommandSuccess<*> -> {
                val value = response.data as JsonObject?
                cursor = value?.fieldOrNull<String>("next") ?: ""
                // A missing or empty "next" ends paging, and nothing here sets hasNext back to
                // true.
                if (cursor.isEmpty()) {
                    hasNext = false
                }
                val list = value?.fieldOrNull<JsonArray>("banned_list") ?: JsonArray()
                list.map {
                        // asJsonObject throws for primitives, arrays and JsonNull, so those
                        // entries become null and are filtered out; JsonNull entries are dropped
                        // without a log.
                        try { it.asJsonObject } catch (e: Exception) {
                            if (it !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $it")
                            }
                            null
                        }
                    }
                    .filterNotNull()
                    .map {
                        // Either key marks the new shape, so the whole object goes to
                        // RestrictedUser unchanged.
                        if (it.has("user_id") or it.has("guest_id")) {
                            // new format
                            RestrictedUser(context, it, RestrictionType.BANNED)
                        } else { // legacy format
                            Logger.logDevDefault("parsing banned user legacy format")
                            // A legacy entry without a nested "user" object maps to null and is
                            // removed by the following filterNotNull.
                            val user = it.fieldOrNull<JsonObject>("user") ?: return@map null
                            val description = it.fieldOrNull<String>("description") ?: ""
                            // Copies the outer fields into the nested user object, which changes
                            // the response JSON in place. For example, {"user":{…}} with no other
                            // keys gets description "" and end_at 0.
                            user.addProperty("description", description)
                            val endAt = it.fieldOrNull<Long>("end_at") ?: 0L
                            user.addProperty("end_at", endAt)
                            RestrictedUser(context, user, RestrictionType.BANNED)
                        }
                    }
                    .filterNotNull()
                    .let { users ->
                        loading = false
                        ResultDispatcher.dispatch(callback) { it.onRestrictedUserList(users, null) }
                    }
            }
            is ApiResponse.CommandFailure<*> -> {
                loading = false
                ResultDispatcher.dispatch(callback) { it.onRestrictedUserList(null, response.error) }
            }
        }
    }

    /**
     * An absent key gives null. An object or array is cast to the reified T, and a mismatch
     * throws; the outer catch logs that and returns null. A primitive goes through convert.
     * Everything else, including JsonNull, gives null.
     */
    private inline fun <reified T : Any> JsonObject.fieldOrNull(key: String): T? {
        return if (has(key)) {
            try {
                when (val el = get(key)) {
                    is JsonObject,
                    is JsonArray -> {
                        el as T
                    }
                    is JsonPrimitive -> {
                        val element: JsonElement = this[key]
                        try {
                            element.convert<T>()
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : ${T::class.java.simpleName}, actual: $element")
                            }
                            null
                        }
                    }
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logDevException(e)
                null
            }
        } else {
            null
        }
    }

    /**
     * Chooses the Gson accessor by T's class, so a string primitive "42" read as Long yields 42L;
     * any type not listed yields null.
     */
    private inline fun <reified T : Any> JsonElement.convert(): T? {
        return when (T::class) {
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
    }
}
