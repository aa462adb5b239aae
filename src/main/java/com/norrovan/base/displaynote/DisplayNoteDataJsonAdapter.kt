/*
 * Converts DisplayNoteData to and from a JSON object with two required string fields, body and
 * description. fromJson matches each key against a fixed options table, keeps the values in locals
 * and builds the data class only after the object is closed. toJson writes the same two keys in
 * the same order.
 */
package com.norrovan.base.displaynote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [DisplayNoteData].
 */
class DisplayNoteDataJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayNoteData>() {
    /**
     * selectName returns 0 for "body", 1 for "description" and -1 for any other key, which are the
     * indexes the when branches in fromJson expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("body", "description")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "body")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(DisplayNoteData)")
    }
    /**
     * Unknown keys are skipped along with their values. A repeated key overwrites the earlier
     * value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): DisplayNoteData {
        reader.beginObject()
        var body: String? = null
            var description: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here at once with unexpectedNull, while an absent key is
                // caught only after the loop.
                0 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "body",
                    "body",
                    reader
                )
                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader
                )
            }
        }
        reader.endObject()
        if (body == null) throw Util.missingProperty("body", "body", reader)
        if (description == null) throw Util.missingProperty("description", "description", reader)
        return DisplayNoteData(body, description)
    }
    override fun toJson(writer: JsonWriter, value_: DisplayNoteData?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
