/*
 * Turns the "created" member of the channel payload into a string map in two stages: it selects
 * the member as a JSON object, then converts each entry's value with asString. Failures in either
 * stage are logged and swallowed, so an absent, null or unreadable member gives an empty map, not
 * an exception.
 */
package app.channel

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal class CreatedJsonMapper(private val source: ChannelPayloadSource) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return source.payload.run {
            // Reads "created" as a JSON object; any other type yields null.
            if (has("created")) {
                try {
                    when (val any = get("created")) {
                        is JsonPrimitive -> {
                            val element = get("created")
                            try {
                                // A primitive cannot be viewed as an object, so asJsonObject
                                // throws here; the branch logs a warning and gives null.
                                element.asJsonObject
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.logWarn("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        is JsonObject -> {
                            get("created") as JsonObject
                        }
                        is JsonArray -> {
                            get("created") as JsonObject
                        }
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    null
                }
            } else {
                null
            }
        }?.run {

            // Entries whose value cannot be read as a string are left out.
            entrySet().map {
                // For {"a":"x","b":1,"c":{}} this yields a to "x" and b to "1", while c throws, is
                // warned about and dropped; a JSON null value is dropped without a warning.
                it.key to try {
                    it.value.asString
                } catch (e: Exception) {
                    if (it.value !is JsonNull) {
                        Logger.logWarn("Json parse expected : ${String::class.java.simpleName}, actual: ${it.value}")
                    }
                    null
                }
            }.filter { it.second != null }.toMap() as Map<String, String>

        }
            ?: emptyMap()
    }

}
