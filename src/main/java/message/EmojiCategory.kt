/*
 * Builds an emoji category from a Gson JsonObject and writes it back as JSON with the same keys.
 * The public constructor reads each field through tolerant helpers, so a missing, null or mistyped
 * field becomes 0, an empty string or an empty list instead of failing. toJson writes each emoji
 * as an object holding its key and url. Equality and hashing use only the id.
 */
package message

import app.callbacks2.TypeAdapter
import app.callbacks2.JsonHelper
import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

class EmojiCategory private constructor(
    val id: Long,
    val name: String,
    val url: String,
    val emojis: List<Emoji>
) {
    /**
     * Each field falls back on its own; for example {"id":"abc"} makes asLong throw, which
     * asTypeOrNull catches and logs, so id becomes 0 while the other fields still parse.
     */
    constructor(obj: JsonObject) : this(
        id = obj.readId(),
        name = obj.readString("name"),
        url = obj.readString("url"),
        emojis = obj.readEmojis()
    )

    fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("url", url)

            // Holds the emojis list's monitor while copying its entries, so only code that locks
            // the same list is kept out during the copy.
            synchronized(emojis) {
                val list = emojis.map { emoji ->
                    JsonObject().apply {
                        addProperty("key", emoji.key)
                        addProperty("url", emoji.url)
                    }
                }
                JsonHelper.addList(this, "emojis", list)
            }
        }
    }

    // Two categories are equal when they have the same id.
    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != EmojiCategory::class.java) return false
        return id == (other as EmojiCategory).id
    }

    /**
     * Hashes only id, matching equals, so categories with equal ids land in the same hash bucket.
     */
    override fun hashCode(): Int = java.util.Objects.hash(id)

    override fun toString(): String =
        "EmojiCategory{id='$id', name='$name', url='$url', emojis=$emojis}"

    companion object {
        init {
            // Created once, when the companion object is first initialized; it hands both
            // directions to toJson and the JsonObject constructor.
            object : TypeAdapter<EmojiCategory>() {
                override fun toJson(instance: EmojiCategory): JsonObject = instance.toJson()
                override fun fromJson(obj: JsonObject): EmojiCategory = EmojiCategory(obj)
            }
        }

        private fun JsonObject.readId(): Long = getAsOrNull<Long>("id") ?: 0L

        private fun JsonObject.readString(key: String): String = getAsOrNull<String>(key) ?: ""

        /**
         * Array entries that are not objects are dropped before any Emoji is built; for example
         * [{"key":"a"}, 5] yields one Emoji, and the 5 is logged.
         */
        private fun JsonObject.readEmojis(): List<Emoji> =
            (getAsOrNull<JsonArray>("emojis")?.mapNotNull { it.asTypeOrNull<JsonObject>() } ?: emptyList())
                .map { Emoji(it) }

        // Reads [key] as [T]; a missing, JSON-null or unreadable value gives null.
        private inline fun <reified T : Any> JsonObject.getAsOrNull(key: String): T? {
            if (!has(key)) return null
            return try {
                // JSON null falls to else and gives null; a JsonObject read as Long fails the
                // cast, which the catch below turns into null.
                when (val element = this[key]) {
                    is JsonPrimitive -> element.asTypeOrNull<T>()
                    is JsonObject -> element as T
                    is JsonArray -> element as T
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logDebugException(e)
                null
            }
        }

        // Converts the element to [T]; logs and gives null when it can't be read as [T].
        private inline fun <reified T : Any> JsonElement.asTypeOrNull(): T? = try {
            // Types not listed here give null without any log.
            when (T::class) {
                Byte::class -> asByte as T
                Short::class -> asShort as T
                Int::class -> asInt as T
                Long::class -> asLong as T
                Float::class -> asFloat as T
                Double::class -> asDouble as T
                BigDecimal::class -> asBigDecimal as T
                BigInteger::class -> asBigInteger as T
                Char::class -> asCharacter as T
                String::class -> asString as T
                Boolean::class -> asBoolean as T
                JsonObject::class -> asJsonObject as T
                JsonPrimitive::class -> asJsonPrimitive as T
                JsonArray::class -> asJsonArray as T
                JsonNull::class -> asJsonNull as T
                JsonElement::class -> this as T
                else -> null
            }
        } catch (e: Exception) {
            // JSON nulls fail silently; any other failure is logged with the expected type and the
            // actual element.
            if (this !is JsonNull) {
                Logger.logDevDefault("Json parse expected : ${T::class.java.simpleName}, actual: $this")
            }
            null
        }
    }
}
