/*
 * Holds Open Graph link-preview fields read from a JSON object under og:title, og:url,
 * og:description and og:image, and writes them back under the same keys through toBundle. Each
 * string field is read by stringOf, which gives null instead of throwing, and og:image is kept
 * only when its value is a JSON object. Equality and hashing use the same four fields, so equal
 * instances hash alike.
 */
package message

import android.text.TextUtils
import app.log.Logger
import app.callbacks2.TypeAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.callbacks2.put as putValue
import java.util.Objects.hash as hashValues

class OgMetaData(r: JsonObject) {

    val title: String? = stringOf(r, "og:title")
    val url: String? = stringOf(r, "og:url")
    val description: String? = stringOf(r, "og:description")
    /**
     * Any og:image value that is not a JSON object, including a missing key, leaves ogImage null.
     */
    val ogImage: OgImage? = (r.get("og:image") as? JsonObject)
        ?.let { OgImage(it) }

    // Reads the value under key as a string; null when the key is missing or the value can't be read.
    private fun stringOf(r: JsonObject, key: String): String? {
        if (!r.has(key)) return null
        return try {
            when (val o = r.get(key)) {
                is JsonPrimitive -> {
                    val element: JsonElement = r.get(key)
                    // Numbers and booleans come back in their text form, so 5 gives "5" and true
                    // gives "true".
                    try {
                        element.asString
                    } catch (e: Exception) {
                        if (element !is JsonNull)
                            Logger.logDevDefault("Json parse expected : String, actual: $element")
                        null
                    }
                }
                is JsonObject -> r.get(key) as String
                is JsonArray -> r.get(key) as String
                else -> null
            }
        } catch (e: Exception) {
            // Any exception from reading the value is logged and turned into null, so a bad string
            // field does not abort construction.
            Logger.logDebugException(e)
            null
        }
    }

    fun toBundle(): JsonObject {
        val r = JsonObject()
        r.putValue("og:title", title)
        r.putValue("og:url", url)
        r.putValue("og:description", description)
        r.putValue("og:image", ogImage?.toJson())
        return r
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OgMetaData) return false
        // TextUtils.equals treats two nulls as equal, so fields missing on both sides compare
        // equal.
        return TextUtils.equals(title, other.title) &&
                TextUtils.equals(url, other.url) &&
                TextUtils.equals(description, other.description) &&
                ogImage == other.ogImage
    }

    override fun hashCode(): Int {
        // Built from the same fields as equals, so equal instances get equal hash codes.
        return hashValues(title, url, description, ogImage)
    }

    override fun toString(): String {
        return "OGMetaData{" +
                "title='" + title + '\''.toString() +
                ", url='" + url + '\''.toString() +
                ", description='" + description + '\''.toString() +
                ", ogImage=" + ogImage +
                '}'.toString()
    }

    companion object {
        init {
            // Converter between OgMetaData and its JSON form.
            object : TypeAdapter<OgMetaData>() {
                override fun toJson(instance: OgMetaData): JsonObject = instance.toBundle()
                override fun fromJson(r: JsonObject): OgMetaData = OgMetaData(r)
            }
        }
    }
}
