/*
 * Holds the volume and sound name for a critical alert, writes them to a Gson object and reads
 * them back leniently. fromJson parses each key on its own. Anything missing or unreadable falls
 * back to the same 1.0 and "default" that the no-argument constructor uses, so a partial object
 * still yields a usable value. equals and hashCode both use the two fields.
 */
package message

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import java.util.Objects

class AppleCriticalAlertOptions(volume: Double, name: String) {
  @SerializedName("volume")
  private val volume: Double = volume
  @SerializedName("name")
  private val name: String = name

  constructor() : this(
      volume = 1.0
      , name = "default"
  )

  fun toJson(): JsonObject {
    val r = JsonObject()
    // Writes the same two keys that fromJson reads, so the output of toJson parses back to an
    // equal object.
    r.addProperty("name", name)
    r.addProperty("volume", volume)
    return r
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppleCriticalAlertOptions) return false
    // compareTo on two Double values goes through Double.compare, so two NaN volumes count as
    // equal, which matches the boxed Double that Objects.hash uses below.
    return volume.compareTo(other.volume) == 0 && name == other.name
  }

  override fun hashCode(): Int {
    return Objects.hash(name, volume)
  }

  override fun toString(): String {
    return "AppleCriticalAlertOptions{name='$name', volume=$volume}"
  }

  companion object {
    fun fromJson(obj: JsonObject): AppleCriticalAlertOptions {
      var name: String? = null
      if (obj.has("name")) {
        try {
          val element = obj.get("name")
          if (element is JsonPrimitive) {
            val primitive = obj.get("name")
            try {
              name = primitive.asString
                  ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            } catch (e: Exception) {
              if (primitive !is JsonNull) {
                Logger.logWarn("Json parse expected : " + String::class.java.simpleName + ", actual: " + primitive)
              }
            }
          } else if (element is JsonObject) {
            // Objects and arrays are not strings; the failed cast is logged below
            name = obj.get("name") as String
          } else if (element is JsonArray) {
            name = obj.get("name") as String
          }
        } catch (e: Exception) {
          Logger.logErrorException(e)
        }
      }

      var volume: Double? = null
      if (obj.has("volume")) {
        try {
          val element = obj.get("volume")
          if (element is JsonPrimitive) {
            val primitive = obj.get("volume")
            try {
              // For example a volume of "loud" makes asDouble throw NumberFormatException, the
              // warning is logged and the 1.0 default applies; a JSON null matches none of the
              // branches and also leaves the default.
              volume = primitive.asDouble
            } catch (e: Exception) {
              if (primitive !is JsonNull) {
                Logger.logWarn("Json parse expected : " + Double::class.javaObjectType.simpleName + ", actual: " + primitive)
              }
            }
          } else if (element is JsonObject) {
            volume = obj.get("volume") as Double
          } else if (element is JsonArray) {
            volume = obj.get("volume") as Double
          }
        } catch (e: Exception) {
          Logger.logErrorException(e)
        }
      }

      // Each field falls back separately, so {"volume": 0.5} gives volume 0.5 with name "default".
      return AppleCriticalAlertOptions(volume ?: 1.0, name ?: "default")
    }
  }
}
