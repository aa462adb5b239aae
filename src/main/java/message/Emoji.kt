package message

import app.callbacks2.TypeAdapter as y_2
import app.log.Logger
import com.google.gson.JsonArray as l_2
import com.google.gson.JsonElement as o_2
import com.google.gson.JsonNull as q_2
import com.google.gson.JsonObject as r_2
import com.google.gson.JsonPrimitive as u_2
import java.math.BigDecimal
import java.math.BigInteger

class Emoji(obj: r_2) {

  companion object : y_2<Emoji>() {
    /**
     * Writes only key and url, the same two members the constructor reads back.
     */
    override fun toJson(instance: Emoji): r_2 {
      val json = r_2()
      json.addProperty("key", instance.key)
      json.addProperty("url", instance.url)
      return json
    }

    override fun fromJson(obj: r_2): Emoji = Emoji(obj)
  }

  /**
   * A missing or unreadable value becomes an empty string, so key and url are never null.
   */
  val key: String = obj.getOrNull<String>("key") ?: ""
  val url: String = obj.getOrNull<String>("url") ?: ""

  /**
   * Equality looks only at key, so two emojis with the same key but different url are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    val emoji = other as Emoji
    if (key != emoji.key) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash uses only key, which keeps it consistent with equals.
    return java.util.Objects.hash(key)
  }

  override fun toString(): String {
    return "Emoji(key='$key', url='$url')"
  }
}

/**
 * Reads the member [key] as [T]; returns null when it is missing or can't be converted.
 */
private inline fun <reified T> r_2.getOrNull(key: String): T? {
  // An absent member gives null without logging; only a failed read or conversion is logged.
  if (!has(key)) return null
  return try {
    when (get(key)) {
      is u_2 -> {
        val element: o_2 = get(key)
        try {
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
            r_2::class -> element.asJsonObject as T
            u_2::class -> element.asJsonPrimitive as T
            l_2::class -> element.asJsonArray as T
            q_2::class -> element.asJsonNull as T
            // A requested type that is not listed here gives null instead of throwing.
            o_2::class -> element as T
            else -> null
          }
        } catch (e: Exception) {
          // The warning is not logged when the element is a q_2.
          if (element !is q_2) {
            Logger.logWarn("Json parse expected : ${T::class.java.simpleName}, actual: $element")
          }
          null
        }
      }
      is r_2 -> get(key) as T
      is l_2 -> get(key) as T
      else -> null
    }
  } catch (e: Exception) {
    Logger.logErrorException(e)
    null
  }
}
