/*
 * Turns the payload's "deleted" field into a list of id strings and always returns a list, never
 * null. The field is looked up and handled according to its JSON type. If it yields an array, each
 * element is converted on its own. Any failure along the way becomes null, and null falls through
 * to an empty list.
 */
package app.channel

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.log.Logger

// Reads the "deleted" array of the payload as strings; entries that are not strings are skipped.
internal class DeletedIdsReader(private val source: ChannelPayloadSource) : Function0<List<String>> {
    override operator fun invoke(): List<String> {
        val deletedIds = source.payload.let { json ->
            val array: JsonArray? = if (json.has("deleted")) {
                try {
                    when (json["deleted"]) {
                        is JsonPrimitive -> {
                            val element = json["deleted"]
                            try {
                                element.asJsonArray
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.logDevDefault("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        is JsonObject -> json["deleted"] as JsonArray
                        is JsonArray -> json["deleted"] as JsonArray
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    null
                }
            } else {
                null
            }
            // mapNotNull drops each element whose string conversion throws, so ["a", 5, null]
            // gives ["a", "5"]. Gson turns the number into its text, and the JSON null is dropped
            // without a log line.
            array?.mapNotNull {
                try {
                    it.asString as String
                } catch (e: Exception) {
                    if (it !is JsonNull) {
                        Logger.logDevDefault("Json parse expected : ${String::class.java.simpleName}, actual: $it")
                    }
                    null
                }
            }
        }
        // A missing key, or a field that can't be read as an array, ends up here as an empty list.
        return deletedIds ?: emptyList()
    }
}
