/*
 * Reads the payload's flag for hiding earlier messages and reduces every outcome to a plain
 * boolean. The value is looked up, handled according to its JSON type and converted. A missing or
 * failed result defaults to false.
 */
package app.channel

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.log.Logger

// Reads "hide_previous_messages" from the payload; false when missing or unreadable.
internal class HidePreviousReader(private val source: ChannelPayloadSource) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        // Every null branch, whether the key is missing, the value is unreadable or an exception
        // is caught, is turned into false by the trailing elvis.
        return source.payload.let { json ->
            if (json.has("hide_previous_messages")) {
                try {
                    when (json["hide_previous_messages"]) {
                        is JsonPrimitive -> {
                            val element = json["hide_previous_messages"]
                            try {
                                // For a primitive, Gson parses string values too, so "TRUE" gives
                                // true while "yes" or 1 give false instead of throwing.
                                element.asBoolean
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.logDevDefault("Json parse expected : ${Boolean::class.javaObjectType.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        is JsonObject -> json["hide_previous_messages"] as Boolean
                        is JsonArray -> json["hide_previous_messages"] as Boolean
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    null
                }
            } else {
                null
            }
        } ?: false
    }
}
