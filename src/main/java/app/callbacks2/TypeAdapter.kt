package app.callbacks2

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Turns instances into JSON and back, and so into the bytes the local cache stores.
 */
abstract class TypeAdapter<T> {
    abstract fun toJson(instance: T): JsonObject

    abstract fun fromJson(json: JsonObject): T?

    fun serialize(instance: T): ByteArray = toJson(instance).toString().toByteArray()

    /** Null for null or unreadable bytes. */
    fun deserialize(data: ByteArray?): T? {
        data ?: return null
        val json = runCatching { JsonParser.parseString(String(data)).asJsonObject }.getOrNull() ?: return null
        return fromJson(json)
    }
}
