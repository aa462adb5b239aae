/*
 * Reads the optional allow_auto_unhide entry from the holder's payload and returns it as a
 * nullable Boolean, so callers can tell a missing or unreadable flag (null) from an explicit true
 * or false. Parse problems are logged and turned into null rather than thrown.
 */
package app.channel

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

@Suppress("UNCHECKED_CAST")
internal class AllowAutoUnhideReader(
    private val holder: ChannelPayloadSource
) : Function0<Boolean?> {

    override fun invoke(): Boolean? {
        var value: Boolean? = null

        // If the key is missing, nothing below runs and the result stays null.
        holder.payload.let {
            if (it.has("allow_auto_unhide")) {
                try {
                    val element = it.get("allow_auto_unhide")
                    // Only a primitive can yield a value: a string primitive is parsed by Gson, so
                    // "true" gives true and "yes" gives false. An object or array fails its
                    // Boolean cast, and the outer catch logs that and leaves null. JSON null and
                    // other kinds also give null.
                    value = when (element) {
                        is JsonPrimitive -> {
                            val element2 = it.get("allow_auto_unhide")
                            value = try {
                                element2.asBoolean
                            } catch (e: Exception) {
                                if (element2 is JsonNull) {
                                    null
                                } else {
                                    Logger.logDevDefault("Json parse expected : ${Boolean::class.simpleName}, actual: $element2")
                                    null
                                }
                            }
                            value
                        }

                        is JsonObject -> {
                            it.get("allow_auto_unhide") as Boolean
                        }

                        is JsonArray -> {
                            it.get("allow_auto_unhide") as Boolean
                        }

                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                }
            }
        }

        return value
    }
}
