/*
 * Reads and writes ScheduleProgramLocation as a JSON object with Moshi, and one nullable String
 * delegate serves both fields. A missing key and a JSON null both leave a field null, so fromJson
 * never fails on absent data, and unknown keys are skipped.
 */
package com.norrovan.meetings.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class ScheduleProgramLocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleProgramLocation>() {
    /**
     * Index 0 maps to displayLabel and index 1 to eventSector in the when of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayLabel", "eventSector")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "displayLabel")

    override fun fromJson(reader: JsonReader): ScheduleProgramLocation {
        var displayLabel: String? = null
        var eventSector: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated key overwrites the earlier value, and a JSON null stores null without
                // an error.
                0 -> displayLabel = this.stringAdapter.fromJson(reader)
                1 -> eventSector = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // The name and the whole value of an unrecognised key are skipped so that
                    // reading can continue with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScheduleProgramLocation(
            displayLabel = displayLabel,
            eventSector = eventSector
        )
    }

    override fun toJson(writer: JsonWriter, value: ScheduleProgramLocation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // A null field goes to the delegate as JSON null, and the writer drops it together with
        // its name unless its serializeNulls setting is on. For example, a displayLabel of Hall A
        // with no sector gives only the displayLabel entry by default.
        writer.beginObject()
        writer.name("displayLabel")
        this.stringAdapter.toJson(writer, value.displayLabel)

        writer.name("eventSector")
        this.stringAdapter.toJson(writer, value.eventSector)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 45) { append("GeneratedJsonAdapter(ScheduleProgramLocation)") }
}
