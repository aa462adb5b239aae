/*
 * Reads the optional "freeze" flag from the channel payload. It returns null when the key is
 * absent, when the value cannot be read as a boolean, or when reading throws; such exceptions are
 * logged.
 */
package app.channel

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal class FreezeReader(private val context: ChannelPayloadSource) : () -> Boolean? {
    override fun invoke(): Boolean? =
        context.payload.takeIf { it.has("freeze") }?.run {
            try {
                val element = get("freeze")
                if (element is JsonPrimitive) {
                    // Gson reads a string primitive by parsing it, so "true" gives true and "yes"
                    // gives false.
                    runCatching { element.asBoolean }
                        .getOrElse {
                            if (element !is JsonNull) {
                                Logger.logWarn("Json parse expected : ${Boolean::class.simpleName}, actual: $element")
                            }
                            null
                        }
                } else if (element is JsonObject) {
                    get("freeze") as Boolean
                } else if (element is JsonArray) {
                    get("freeze") as Boolean
                } else {
                    null
                }
            } catch (e: Exception) {
                // Any exception thrown inside the branches is logged, and the flag reads as null.
                Logger.logErrorException(e)
                null
            }
        }
}
