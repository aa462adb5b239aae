/*
 * Pulls the "updated" member out of the source's payload and copies each of its entries whose
 * value reads as a string into an insertion-ordered map. invoke takes no arguments and reads
 * source.payload again on every call, so the result follows whatever payload the source holds at
 * that moment. Problems reading the member or its values are logged or skipped rather than thrown.
 */
package app.channel

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/**
 * Reads the "updated" object of the source's JSON and turns it into a key/value map.
 * Yields an empty map when there is nothing to read.
 */
class JsonUpdatedMapSupplier(@JvmField val source: ChannelPayloadSource) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // The payload is read once into a local so every check below sees the same object.
        val json = source.payload
        val map: Any?
        if (json != null) {
            val updated: JsonObject?
            if (json.has("updated")) {
                updated = try {
                    // Dispatches on the JSON kind of the member; a JSON null falls to else and
                    // gives no object.
                    when (json.get("updated")) {
                        is JsonPrimitive -> {
                            val element: JsonElement = json.get("updated")
                            try {
                                // Converts the element according to the requested target type
                                val type: KClass<*> = JsonObject::class
                                // type is fixed to JsonObject::class, so only the JsonObject
                                // branch runs; Gson's asJsonObject throws on a primitive, so
                                // "updated": 3 lands in the catch below and gives null.
                                when (type) {
                                    Byte::class -> element.asByte as JsonObject
                                    Short::class -> element.asShort as JsonObject
                                    Int::class -> element.asInt as JsonObject
                                    Long::class -> element.asLong as JsonObject
                                    Float::class -> element.asFloat as JsonObject
                                    Double::class -> element.asDouble as JsonObject
                                    BigDecimal::class -> element.asBigDecimal as JsonObject
                                    BigInteger::class -> element.asBigInteger as JsonObject
                                    Char::class -> element.asCharacter as JsonObject
                                    String::class -> element.asString as JsonObject
                                    Boolean::class -> element.asBoolean as JsonObject
                                    JsonObject::class -> element.asJsonObject
                                    JsonPrimitive::class -> element.asJsonPrimitive as JsonObject
                                    JsonArray::class -> element.asJsonArray as JsonObject
                                    JsonNull::class -> element.asJsonNull as JsonObject
                                    JsonElement::class -> element as JsonObject
                                    else -> null
                                }
                            } catch (e: Exception) {
                                // In this branch the element is a primitive, so the mismatch is
                                // logged before giving null.
                                if (element !is JsonNull) {
                                    Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        is JsonObject -> json.get("updated") as JsonObject
                        is JsonArray -> json.get("updated") as JsonObject
                        else -> null
                    }
                } catch (e: Exception) {
                    // Any exception while fetching or casting the member is logged and treated as
                    // if the member were absent.
                    Logger.logErrorException(e)
                    null
                }
            } else {
                updated = null
            }
            if (updated != null) {
                // LinkedHashMap keeps entries in entrySet order; an object with no readable
                // entries still returns this empty map, not emptyMap.
                val result = LinkedHashMap<String, String?>()
                map = result
                for (entry in updated.entrySet()) {
                    val key: String = entry.key
                    val element: JsonElement = entry.value
                    val value: String? = try {
                        // Converts the element according to the requested target type
                        val type: KClass<*> = String::class
                        // type is fixed to String::class, so each value goes through asString:
                        // {"a": 5, "b": true} yields a="5", b="true".
                        when (type) {
                            Byte::class -> element.asByte as String
                            Short::class -> element.asShort as String
                            Int::class -> element.asInt as String
                            Long::class -> element.asLong as String
                            Float::class -> element.asFloat as String
                            Double::class -> element.asDouble as String
                            BigDecimal::class -> element.asBigDecimal as String
                            BigInteger::class -> element.asBigInteger as String
                            Char::class -> element.asCharacter as String
                            String::class -> element.asString as String
                            Boolean::class -> element.asBoolean as String
                            JsonObject::class -> element.asJsonObject as String
                            JsonPrimitive::class -> element.asJsonPrimitive as String
                            JsonArray::class -> element.asJsonArray as String
                            JsonNull::class -> element.asJsonNull as String
                            JsonElement::class -> element as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        // Values that asString rejects, such as nested objects, are logged; JSON
                        // nulls also throw there but are dropped without a log.
                        if (element !is JsonNull) {
                            Logger.logDevDefault("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                        }
                        null
                    }
                    // A null value leaves the key out entirely, so the map never holds null values
                    // even though its type allows them.
                    value?.let { result[key] = it }
                }
            } else {
                map = null
            }
        } else {
            map = null
        }
        // A null map from any earlier branch becomes an empty map, so callers always receive a
        // non-null Map.
        return map ?: emptyMap<String, String>()
    }
}
