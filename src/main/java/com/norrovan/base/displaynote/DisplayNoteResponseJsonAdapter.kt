/*
 * Reads and writes the wrapper object whose only recognized key, "value", holds a nested
 * DisplayNoteData. The inner object is handled entirely by an adapter obtained from Moshi, so this
 * class only opens, scans and closes the outer object.
 */
package com.norrovan.base.displaynote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [DisplayNoteResponse].
 */
class DisplayNoteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayNoteResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")
    /**
     * Looked up once at construction and reused for every read and write of the nested object.
     */
    private val dataAdapter: JsonAdapter<DisplayNoteData> = moshi.adapter(DisplayNoteData::class.java, emptySet(), "value")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(DisplayNoteResponse)")
    }
    override fun fromJson(reader: JsonReader): DisplayNoteResponse {
        reader.beginObject()
        var value: DisplayNoteData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Errors name the property "value_" with the JSON name "value". A null inner
                // object fails here, and an absent one fails after endObject.
                0 -> value = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value_",
                    "value",
                    reader
                )
            }
        }
        reader.endObject()
        if (value == null) throw Util.missingProperty("value_", "value", reader)
        return DisplayNoteResponse(value)
    }
    /**
     * A null wrapper throws instead of writing JSON null; the message points to nullSafe for
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: DisplayNoteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        dataAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
