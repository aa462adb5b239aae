/*
 * Reads an optional "last_updated_at" entry from a JSON object into a non-null Long. It falls back
 * to 0 when the object is null, lacks the key, or holds something that cannot be read as a number.
 * Parse failures are logged at debug level instead of being thrown.
 */
package app.metadata

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class LastUpdatedAt(json: JsonObject?) {

    val lastUpdatedAt: Long

    init {
        var value: Long? = null
        if (json != null && json.has("last_updated_at")) {
            try {
                when (json.get("last_updated_at")) {
                    is JsonPrimitive -> {
                        val element = json.get("last_updated_at")
                        try {
                            // A numeric string primitive such as "42" also parses to 42, while
                            // "abc" throws here and is only logged.
                            value = element.asLong
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.logDebug("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $element")
                            }
                        }
                    }
                    // Objects and arrays cannot become a Long; the failed cast is logged below.
                    is JsonObject -> value = json.get("last_updated_at") as Long
                    is JsonArray -> value = json.get("last_updated_at") as Long
                    else -> {}
                }
            } catch (e: Exception) {
                Logger.logDebugException(e)
            }
        }
        lastUpdatedAt = value ?: 0L
    }
}
