/*
 * Turns the "created" entry of the holder's payload into a map from key to Int. The entry must be
 * a JSON object. A primitive is dev-logged, an array fails its cast and is error-logged, and these
 * cases, a missing key and a JSON null all give an empty map. Each member value is then read as an
 * int separately, so one bad value nulls only its own key.
 */
package app.channel

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.log.Logger

private class CreatedMapParser(
    private val holder: ChannelPayloadSource
): () -> Map<String, Int?> {
    override fun invoke(): Map<String, Int?> = holder.payload.run {
        if (has("created")) {
            try {
                when (get("created")) {
                    is JsonPrimitive -> {
                        val element = get("created")
                        try {
                            element.asJsonObject
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                            }
                            null
                        }
                    }
                    is JsonObject -> get("created") as JsonObject
                    // an array fails the cast and is logged below
                    is JsonArray -> get("created") as JsonObject
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logErrorException(e)
                null
            }
        } else null
    }?.run {
        // Example: {"a": 3, "b": null, "c": "x"} gives {a=3, b=null, c=null}. Only "c" is logged,
        // because the check below skips JSON null.
        entrySet().associateTo(mutableMapOf<String, Int?>()) {
            val value = it.value
            it.key to try {
                value.asInt
            } catch (e: Exception) {
                if (value !is JsonNull) {
                    Logger.logDevDefault("Json parse expected : " + Int::class.javaObjectType.simpleName + ", actual: " + value)
                }
                null
            }
        }
    } ?: emptyMap()
}
