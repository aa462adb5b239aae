/*
 * Builds a muted-status record from a JSON object, reading every field once at construction
 * through the private read helper. That helper logs a mismatched value and returns null rather
 * than throwing, so absent or unreadable fields fall back to false, a null description, or -1 for
 * the times and duration.
 */
package app.channel

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class MutedInfoResult(obj: JsonObject) {
    val isMuted: Boolean = read(obj, "is_muted") { it.asBoolean } ?: false
    val description: String? = read(obj, "description") { it.asString }
    /**
     * -1 marks a missing or unparsable value, e.g. "start_at": "abc" makes asLong throw, read
     * returns null, and startAt becomes -1.
     */
    val startAt: Long = read(obj, "start_at") { it.asLong } ?: -1
    val endAt: Long = read(obj, "end_at") { it.asLong } ?: -1
    val remainingDuration: Long = read(obj, "remaining_duration") { it.asLong } ?: -1

    override fun toString(): String =
        "MutedInfoResult(isMuted=$isMuted, description=$description, startAt=$startAt, endAt=$endAt, remainingDuration=$remainingDuration)"

    private companion object {
        // Primitives go through convert; objects and arrays are cast directly; missing keys and JSON null give null.
        private inline fun <reified T : Any> read(obj: JsonObject, key: String, convert: (JsonPrimitive) -> T): T? {
            if (!obj.has(key)) return null
            return try {
                when (val element = obj[key]) {
                    is JsonPrimitive -> try {
                        convert(element)
                    } catch (ex: Exception) {
                        Logger.logDevDefault("Json parse expected : " + T::class.java.simpleName + ", actual: " + element)
                        null
                    }
                    is JsonObject -> element as T
                    is JsonArray -> element as T
                    else -> null
                }
            } catch (ex: Exception) {
                // Catches failures outside convert, such as an object or array that cannot be cast
                // to T.
                Logger.logErrorException(ex)
                null
            }
        }
    }
}
