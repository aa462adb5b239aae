/*
 * Serializes SearchText as a bare JSON string of its searchText, or JSON null for a null value,
 * while reading always throws.
 */
package app.selection2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class SearchTextJsonAdapter : JsonAdapter<SearchText>() {
    override fun fromJson(reader: JsonReader): SearchText? {
        throw UnsupportedOperationException("toJson is not supported")
    }

    override fun toJson(
        writer: JsonWriter,
        value: SearchText?
    ) {
        when (value) {
            null -> writer.nullValue()
            else -> {
                writer.value(value.searchText)
            }
        }
    }
}
