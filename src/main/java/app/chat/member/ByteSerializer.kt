package app.chat.member

import app.callbacks2.getOrNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** Turns a chat object into the bytes the local cache keeps, through its JSON form, and back. */
abstract class ByteSerializer<T> {
    abstract fun toJson(instance: T): JsonObject?
    abstract fun fromJson(obj: JsonObject): T?

    fun serialize(instance: T): ByteArray = toJson(instance).toString().toByteArray()

    fun deserialize(data: ByteArray?): T? = data?.let { fromJson(JsonParser.parseString(String(it)).asJsonObject) }
}

/** Hands a serializer on to the cache that stores objects of its type. */
open class SerializerAdapter<T>(val serializer: ByteSerializer<T>)

/** Reads one field of a chat object's JSON, or the default where the field is absent or of another kind. */
internal object JsonObjectExtension {
    inline fun <reified T : Any> getInParsed(obj: JsonObject, key: String, default: T): T = getInParsed<T>(obj, key, null) ?: default

    inline fun <reified T : Any> getInParsed(obj: JsonObject, key: String, @Suppress("UNUSED_PARAMETER") default: Nothing?): T? =
        obj.getOrNull<T>(key)
}
