/*
 * Turns the updated object in the source's JSON payload into a map from each key to its Int value
 * when invoked. The object is pulled out first, with parse failures caught and logged. Each entry
 * is then converted, and entries that cannot be read as Int are left out. A missing payload, field
 * or object gives an empty map rather than null.
 */
package app.channel

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.jvm.internal.Lambda

class UpdatedChannelsReader(@JvmField val payloadSource: ChannelPayloadSource) : Lambda<Map<String, Int>>(0), Function0<Map<String, Int>> {

    override fun invoke(): Map<String, Int> {
        val result: Map<String, Int>?
        val payload_source = payloadSource.payload

        if (payload_source != null) {
            var updated_json_object: JsonObject? = null

            if (payload_source.has("updated")) {
                try {
                    val element = payload_source.get("updated")
                    // A primitive has no object form, so asJsonObject throws and the field is
                    // treated as absent after a dev log of the value.
                    if (element is JsonPrimitive) {
                        val primitive: JsonElement = payload_source.get("updated")
                        try {
                            updated_json_object = primitive.asJsonObject
                        } catch (e: Exception) {
                            if (primitive !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + primitive)
                            }
                            updated_json_object = null
                        }
                    } else if (element is JsonObject) {
                        updated_json_object = payload_source.get("updated") as JsonObject
                    } else if (element is JsonArray) {
                        // An array is not accepted; the failing cast is logged below.
                        updated_json_object = payload_source.get("updated") as JsonObject
                    } else {
                        updated_json_object = null
                    }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    updated_json_object = null
                }
            }

            if (updated_json_object != null) {
                // LinkedHashMap keeps the entries in the order the JSON object lists them.
                val map = LinkedHashMap<String, Int>()
                for (entry in updated_json_object.entrySet()) {
                    val key: String = entry.key
                    val value: JsonElement = entry.value
                    var count: Int?
                    try {
                        // For {"a": 3, "b": "x", "c": null}, a maps to 3, b fails and is logged,
                        // and c fails silently as JsonNull, so the map is {a=3}.
                        count = value.asInt
                    } catch (e: Exception) {
                        if (value !is JsonNull) {
                            Logger.logDevDefault("Json parse expected : " + Int::class.javaObjectType.simpleName + ", actual: " + value)
                        }
                        count = null
                    }
                    count?.let { map[key] = it }
                }
                result = map
            } else {
                result = null
            }
        } else {
            result = null
        }

        // Callers always get a map, empty when any step above ended in null.
        return result ?: emptyMap()
    }
}
