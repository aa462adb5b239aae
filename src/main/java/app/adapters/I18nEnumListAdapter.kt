/*
 * Decodes a JSON array of enum values into a list that pairs each decoded constant with its raw
 * string and the text that the TextResolver joins for paths and that string. A JSON null gives
 * null, and encoding always throws.
 */
package app.adapters

import app.ui.listeners.AgendaTypeAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import errors.IllegalStateError
import java.lang.reflect.Type
import staticdata.TextResolver

class I18nEnumListAdapter<T>(
    moshi: Moshi,
    private val paths: Array<String>,
    private val enumType: Type,
    private val translator: TextResolver
) : JsonAdapter<List<AgendaTypeAdapter<T>>>() {

    private val enumAdapter = moshi.adapter<T>(enumType)

    override fun fromJson(reader: JsonReader): List<AgendaTypeAdapter<T>>? {
        // This peeked copy lets the null check look ahead while the main reader stays before the
        // value.
        val peekJson = reader.peekJson()

        val list = emptyList<AgendaTypeAdapter<T>>().toMutableList()
        if (peekJson.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Any>()
            return null
        }

        reader.beginArray()
        while (reader.hasNext()) {
            // Read the raw value as a string without consuming it
            val name = reader.peekJson().nextString()
            // The enum adapter consumes the element from the main reader, so the raw name comes
            // only from the earlier peek; a null result aborts the whole list.
            val enumItem = enumAdapter.fromJson(reader)
                ?: throw IllegalStateError("Could not decode enum $enumType in I18Enum")
            list += AgendaTypeAdapter(
                enumItem,
                name,
                translator.joinWithSeparator(paths, name)
            )
        }
        reader.endArray()

        return list.toList()
    }

    override fun toJson(writer: JsonWriter, value: List<AgendaTypeAdapter<T>>?) {
        throw UnsupportedOperationException("Not supported")
    }

}
