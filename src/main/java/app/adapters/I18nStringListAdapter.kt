/*
 * Decodes a JSON array of strings into SpeakerRole entries, each pairing the raw string with the
 * text that the TextResolver returns for path and that string. A JSON null gives null, and
 * encoding always throws.
 */
package app.adapters

import app.ui.listeners.SpeakerRole
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import staticdata.TextResolver

class I18nStringListAdapter(private val path: String, private val translator: TextResolver) :
    JsonAdapter<List<SpeakerRole>>() {

    override fun fromJson(reader: JsonReader): List<SpeakerRole>? {
        val list = emptyList<SpeakerRole>().toMutableList()
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Any>()
            return null
        }

        reader.beginArray()
        while (reader.hasNext()) {
            // Each element must be read as a string; it serves as both the stored name and the
            // lookup key.
            val name = reader.nextString()
            list += SpeakerRole(name, translator.resolveText(path, name))
        }
        reader.endArray()

        return list.toList()
    }

    override fun toJson(writer: JsonWriter, value: List<SpeakerRole>?) {
        throw UnsupportedOperationException("Not supported")
    }

}
