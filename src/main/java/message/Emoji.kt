/*
 * Emoji is a key and url read from a Gson JsonObject, and its companion is the TypeAdapter that
 * converts both ways. Equality and hashing use key alone, so two emojis with the same key but
 * different urls are equal. A private getOrNull extension reads each typed member, yielding null
 * when the member is absent or can't be converted.
 */
package message

import app.callbacks2.TypeAdapter
import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

class Emoji(obj: JsonObject) {

  companion object : TypeAdapter<Emoji>() {
    override fun toJson(instance: Emoji): JsonObject {
      val json = JsonObject()
      json.addProperty("key", instance.key)
      json.addProperty("url", instance.url)
      return json
    }

    override fun fromJson(obj: JsonObject): Emoji = Emoji(obj)
  }

  /**
   * A missing or unreadable member falls back to the empty string, so key and url are never null.
   */
  val key: String = obj.getOrNull<String>("key") ?: ""
  val url: String = obj.getOrNull<String>("url") ?: ""

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    val emoji = other as Emoji
    if (key != emoji.key) return false
    return true
  }

  override fun hashCode(): Int {
    return java.util.Objects.hash(key)
  }

  override fun toString(): String {
    return "Emoji(key='$key', url='$url')"
  }
}

/**
 * Reads the member [key] as [T]; returns null when it is missing or can't be converted.
 */
private inline fun <reified T> JsonObject.getOrNull(key: String): T? {
  if (!has(key)) return null
  return try {
    // Only primitives go through the typed conversion. Objects and arrays are cast directly, and
    // JsonNull or anything else yields null.
    when (get(key)) {
      is JsonPrimitive -> {
        val element: JsonElement = get(key)
        try {
          // Matches the reified class exactly. For example, reading 42 as String gives "42" via
          // asString, while a class not listed gives null.
          when (T::class) {
            Byte::class -> element.asByte as T
            Short::class -> element.asShort as T
            Int::class -> element.asInt as T
            Long::class -> element.asLong as T
            Float::class -> element.asFloat as T
            Double::class -> element.asDouble as T
            BigDecimal::class -> element.asBigDecimal as T
            BigInteger::class -> element.asBigInteger as T
            Char::class -> element.asCharacter as T
            String::class -> element.asString as T
            Boolean::class -> element.asBoolean as T
            JsonObject::class -> element.asJsonObject as T
            JsonPrimitive::class -> element.asJsonPrimitive as T
            JsonArray::class -> element.asJsonArray as T
            JsonNull::class -> element.asJsonNull as T
            JsonElement::class -> element as T
            else -> null
          }
        } catch (e: Exception) {
          // The warning is not logged when the element is a JsonNull.
          if (element !is JsonNull) {
            Logger.logWarn("Json parse expected : ${T::class.java.simpleName}, actual: $element")
          }
          null
        }
      }
      is JsonObject -> get(key) as T
      is JsonArray -> get(key) as T
      else -> null
    }
  } catch (e: Exception) {
    Logger.logErrorException(e)
    null
  }
}
