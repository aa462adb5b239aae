/*
 * Extracts a message's creation time and id from the ts and id keys of a JSON object, defaulting
 * each to 0 when the key is missing or unreadable. Both go through longOf, which logs read
 * failures rather than throwing.
 */
package message

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class OriginalMessageInfo(r: JsonObject) {
    val createdAt = longOf(r, "ts") ?: 0L
    val messageId = longOf(r, "id") ?: 0L

    // Reads the value under key as a long; null when the key is missing or the value can't be read.
    private fun longOf(r: JsonObject, key: String): Long? {
        if (!r.has(key)) return null
        return try {
            when (val o = r.get(key)) {
                is JsonPrimitive -> {
                    val element: JsonElement = r.get(key)
                    try {
                        // Numeric text parses too, so "12" gives 12, while "abc" or true throws
                        // here, is logged and becomes null, leaving the field at 0.
                        element.asLong
                    } catch (e: Exception) {
                        if (element !is JsonNull)
                            Logger.logDevDefault("Json parse expected : Long, actual: $element")
                        null
                    }
                }
                is JsonObject -> r.get(key) as Long
                is JsonArray -> r.get(key) as Long
                else -> null
            }
        } catch (e: Exception) {
            Logger.logDebugException(e)
            null
        }
    }

    override fun toString(): String {
        return "OriginalMessageInfo(createdAt=$createdAt, messageId=$messageId)"
    }
}
