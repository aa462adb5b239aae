package message

import androidx.fragment.app.y_2
import app.log.Logger
import dp.l_2
import dp.o_2
import dp.q_2
import dp.r_2
import dp.u_2
import java.math.BigDecimal
import java.math.BigInteger
import util.DisposableExtensions

class Emoji(obj: r_2) {

  companion object : y_2<Emoji>() {
    /**
     * Writes only key and url, the same two members the constructor reads back.
     */
    override fun F0(instance: Emoji): r_2 {
      val json = r_2()
      json.addProperty("key", instance.key)
      json.addProperty("url", instance.url)
      return json.p()
    }

    override fun p0(obj: r_2): Emoji = Emoji(obj)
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
    return DisposableExtensions.hashOf(key)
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
  if (!x.containsKey(key)) return null
  return try {
    when (G(key)) {
      is u_2 -> {
        val element: o_2 = G(key)
        try {
          when (T::class) {
            Byte::class -> element.f() as T
            Short::class -> element.t() as T
            Int::class -> element.l() as T
            Long::class -> element.s() as T
            Float::class -> element.j() as T
            Double::class -> element.h() as T
            BigDecimal::class -> element.c() as T
            BigInteger::class -> element.d() as T
            Char::class -> element.g() as T
            String::class -> element.u() as T
            Boolean::class -> element.e() as T
            r_2::class -> element.p() as T
            u_2::class -> element.q() as T
            l_2::class -> element.n() as T
            q_2::class -> element.o() as T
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
      is r_2 -> G(key) as T
      is l_2 -> G(key) as T
      else -> null
    }
  } catch (e: Exception) {
    Logger.logErrorException(e)
    null
  }
}
