/*
 * Builds a login result from one Gson JsonObject: the session user, device info and app settings
 * each receive the whole object, while the key strings, a deletion timestamp and the service list
 * are read from named fields. Every field read here follows one pattern: a missing or JSON-null
 * field gives null, and a conversion error is logged at debug level and also gives null. All
 * properties are computed once, in declaration order, when the instance is created.
 */
package app.login2

import app.callbacks3.AppSettings
import app.chat.member.User
import app.chat2.CoreContext
import app.log.Logger
import app.service.Service
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import connection.DeviceInfo

data class LoginInfo(val context: CoreContext, val json: JsonObject) {
    val session = User(context, json)

    /**
     * A primitive yields its text via asString, so a numeric value such as 42 becomes "42"; a
     * JsonNull value falls to the else branch and gives null.
     */
    val key = json.takeIf { it.has("key") }?.let {
        try {
            when (val element = it["key"]) {
                is JsonPrimitive -> try {
                    element.asString
                } catch (e: Exception) {
                    Logger.logDebug("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                    null
                }
                // an object or array is not a string; the failed cast is logged below
                is JsonObject, is JsonArray -> element as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.logDebugException(e)
            null
        }
    }

    /**
     * Read from the "ekey" field with the same rules as key.
     */
    val encryptedKey = json.takeIf { it.has("ekey") }?.let {
        try {
            when (val element = it["ekey"]) {
                is JsonPrimitive -> try {
                    element.asString
                } catch (e: Exception) {
                    Logger.logDebug("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                    null
                }
                is JsonObject, is JsonArray -> element as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.logDebugException(e)
            null
        }
    }

    /**
     * Read from the "new_key" field with the same rules as key.
     */
    val newKey = json.takeIf { it.has("new_key") }?.let {
        try {
            when (val element = it["new_key"]) {
                is JsonPrimitive -> try {
                    element.asString
                } catch (e: Exception) {
                    Logger.logDebug("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                    null
                }
                is JsonObject, is JsonArray -> element as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.logDebugException(e)
            null
        }
    }

    /**
     * DeviceInfo and AppSettings are given the top-level object, not a nested one.
     */
    val deviceInfo = DeviceInfo(json)

    val settings = AppSettings(json)

    /**
     * Falls back to 0L whenever the read gives null; a string primitive "123" parses to 123, while
     * "abc" makes asLong throw, which is logged and ends as 0L.
     */
    val deviceTokenLastDeletedAt = json.takeIf { it.has("device_token_last_deleted_at") }?.let {
        try {
            when (val element = it["device_token_last_deleted_at"]) {
                is JsonPrimitive -> try {
                    element.asLong
                } catch (e: Exception) {
                    Logger.logDebug("Json parse expected : " + Long::class.javaObjectType.simpleName + ", actual: " + element)
                    null
                }
                is JsonObject, is JsonArray -> element as Long
                else -> null
            }
        } catch (e: Exception) {
            Logger.logDebugException(e)
            null
        }
    } ?: 0L

    /**
     * Each array element is turned into a string, each string goes through Service.parse with null
     * results dropped, and the survivors go into a mutable ArrayList; a missing field gives an
     * empty list.
     */
    val services = json.takeIf { it.has("services") }?.let {
        try {
            when (val element = it["services"]) {
                is JsonPrimitive -> try {
                    element.asJsonArray
                } catch (e: Exception) {
                    Logger.logDebug("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                    null
                }
                is JsonObject, is JsonArray -> element as JsonArray
                else -> null
            }
        } catch (e: Exception) {
            Logger.logDebugException(e)
            null
        }
    }?.mapNotNull {
        try {
            it.asString
        } catch (e: Exception) {
            // JSON nulls in the array are dropped without logging, while any other unconvertible
            // element is logged before being dropped.
            if (it !is JsonNull) {
                Logger.logDebug("Json parse expected : " + String::class.java.simpleName + ", actual: " + it)
            }
            null
        }
    }.orEmpty().mapNotNull(Service.Companion::parse).let(::ArrayList)
}
