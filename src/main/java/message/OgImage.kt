package message

import com.google.gson.JsonObject

/**
 * The og:image part of a message's Open Graph tag, kept as the JSON the server sent.
 */
class OgImage(private val json: JsonObject) {
    fun toJson(): JsonObject = json.deepCopy()

    override fun equals(other: Any?): Boolean = other is OgImage && json == other.json

    override fun hashCode(): Int = json.hashCode()

    override fun toString(): String = "OgImage($json)"
}
