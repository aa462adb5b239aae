/*
 * Converts DivisionData to and from a JSON object with the keys id and displayLabel, both read
 * through one shared String adapter. fromJson matches keys through selectName, skips unknown ones
 * and builds the object only after the closing brace. toJson writes both keys in fixed order.
 */
package com.norrovan.taltetix.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes DivisionData; both fields are required.
 */
class DivisionDataJsonAdapter(moshi: Moshi) : JsonAdapter<DivisionData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "displayLabel")
    /**
     * The "id" argument only names the property in error messages; the same adapter also serves
     * displayLabel.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): DivisionData {
        var id: String? = null
        var displayLabel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws unexpectedNull at once, while an absent key is reported
                // only after endObject by missingProperty; a repeated key keeps the later value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> displayLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayLabel", "displayLabel", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DivisionData(
            id ?: throw Util.missingProperty("id", "id", reader),
            displayLabel ?: throw Util.missingProperty("displayLabel", "displayLabel", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: DivisionData?) {
        // A null value throws IllegalArgumentException through requireNotNull before anything is
        // written.
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("displayLabel")
        stringAdapter.toJson(writer, value.displayLabel)
        writer.endObject()
    }
}
