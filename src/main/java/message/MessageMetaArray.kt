/*
 * Holds string values under one key and converts them to and from Gson objects with "key" and
 * "value" members. On reading, getOrNull and convertOrNull log failed reads and turn them into
 * null, so bad input gives a null result or skipped items instead of an exception. Equality and
 * hash use the key alone.
 */
package message

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.callbacks2.JsonHelper
import app.log.Logger
import java.util.Objects.hash as hashOf
import java.lang.reflect.Type

class MessageMetaArray(
    val key: String,
    value: List<String>
){

    /**
     * Copies the given list, so later changes to the caller's list don't show here.
     */
    val values = value.toMutableList() as ArrayList<String>

    /**
     * The lock is taken per item, so another synchronized caller can act between two added items.
     */
    fun addValues(value: List<String>){
        for(item in value){
            synchronized(this) {
                values.add(item)
            }
        }
    }

    fun toJson(): JsonObject {
        return JsonObject().also { obj ->
            obj.addProperty(Prop.KEY, this.key)
            obj.add(Prop.VALUE, JsonHelper.toJsonArray(this.values))
        }
    }

    object Prop {
        const val KEY = "key"
        const val VALUE = "value"
    }


    /**
     * Only the key is compared, so two arrays with the same key and different values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageMetaArray

        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashOf(key)
        return result
    }

    override fun toString(): String {
        return "MessageMetaArray(key='$key', _value=$values)"
    }


    class MessageMetaArrayAdapter: JsonDeserializer<MessageMetaArray>, JsonSerializer<MessageMetaArray> {
        override fun deserialize(element: JsonElement?, type: Type, ctx: JsonDeserializationContext): MessageMetaArray? {
            if(element is JsonObject){
                val obj = element.asJsonObject
                // A missing or unreadable key makes the whole result null.
                val key = obj.getOrNull(Prop.KEY) { it.asString } ?: return null
                // Items are read with asString and JSON nulls are dropped, so ["a", null, 1] gives
                // ["a", "1"]; a missing value gives an empty list.
                val value = obj.getOrNull(Prop.VALUE) { it.asJsonArray }
                    ?.mapNotNull { it.convertOrNull(String::class.java) { item -> item.asString } }
                    ?: emptyList()
                return MessageMetaArray(
                    key = key,
                    value = value
                )
            }
            return null
        }

        override fun serialize(
            src: MessageMetaArray,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return src.toJson()
        }
    }
}

// Reads a member as T; failures are logged and give null.
private inline fun <reified T : Any> JsonObject.getOrNull(key: String, convert: (JsonElement) -> T): T? {
    if (!has(key)) return null
    return try {
        // A JsonNull member falls to the else branch and gives null without logging; object and
        // array members skip convert and are cast to T directly.
        when (get(key)) {
            is JsonPrimitive -> get(key).convertOrNull(T::class.java, convert)
            is JsonObject, is JsonArray -> get(key) as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.logErrorException(e)
        null
    }
}

// Converts an element; a failed conversion is logged unless the element is JSON null.
private inline fun <T> JsonElement.convertOrNull(type: Class<T>, convert: (JsonElement) -> T): T? {
    return try {
        convert(this)
    } catch (e: Exception) {
        if (this !is JsonNull) {
            Logger.logDevDefault("Json parse expected : " + type.simpleName + ", actual: " + this)
        }
        null
    }
}
