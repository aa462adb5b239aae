/*
 * Returns the "channel" entry of the holder's json only when that entry is a JSON object, and
 * returns null in every other case. A primitive fails conversion and is dev-logged. An array fails
 * its cast and is error-logged. A missing key or a JSON null gives null silently, and no exception
 * escapes the getter.
 */
package app.channel

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

private class ChannelJsonGetter(
    private val holder: ChannelPayloadSource
): () -> JsonObject? {
    /**
     * with(holder.json) binds has and get to that object, so each get("channel") reads the same
     * entry again.
     */
    override fun invoke(): JsonObject? = with(holder.json) {
        if (has("channel")) {
            try {
                when (get("channel")) {
                    is JsonPrimitive -> {
                        val element = get("channel")
                        try {
                            // asJsonObject throws on a primitive, so for example "channel": 5 is
                            // logged and yields null.
                            element.asJsonObject
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                            }
                            null
                        }
                    }
                    is JsonObject -> get("channel") as JsonObject
                    // an array fails the cast and is logged below
                    is JsonArray -> get("channel") as JsonObject
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logErrorException(e)
                null
            }
        } else null
    }
}
