/*
 * Reads a poll's extra text from a JSON element.
 */
package app.poll

import com.google.gson.JsonElement

/**
 * The extra text a poll carries.
 */
class PollData(val text: String) {
    object PollDataParser {
        fun fromJson(json: JsonElement?): PollData? {
            val obj = json?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
            // A missing or non-primitive "text" gives an empty string, while a non-object element
            // gives null.
            return PollData(obj.get("text")?.takeIf { it.isJsonPrimitive }?.asString ?: "")
        }
    }

    override fun toString(): String = "PollData(text='$text')"
}
