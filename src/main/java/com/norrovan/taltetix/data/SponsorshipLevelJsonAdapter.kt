/*
 * Reads and writes a SponsorshipLevel as a JSON object with "label" and "priority" keys. fromJson
 * collects both values in nullable locals, skips unknown keys and requires both values before
 * building the object. toJson always writes both keys, label first.
 */
package com.norrovan.taltetix.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SponsorshipLevelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SponsorshipLevel>() {
    /**
     * Index 0 is label and index 1 is priority, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("label", "priority")

    private val labelAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * Built for the primitive int type; a null result is still guarded where it is used.
     */
    private val priorityAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "priority")

    override fun fromJson(reader: JsonReader): SponsorshipLevel {
        var label: String? = null
        var priority: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key with a null value (unexpectedNull) and a missing key (missingProperty below)
            // both throw, so there is no default priority. For {"label":"x"}, the missingProperty
            // check for priority fires.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    label =
                        labelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "label",
                            "label",
                            reader,
                        )

                1 ->
                    priority =
                        priorityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "priority",
                            "priority",
                            reader,
                        )
            }
        }
        reader.endObject()
        return SponsorshipLevel(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SponsorshipLevel?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        labelAdapter.toJson(writer, value.label)
        writer.name("priority")
        priorityAdapter.toJson(writer, value.priority)
        writer.endObject()
    }

    /**
     * 38 = 21 for "GeneratedJsonAdapter(" + 16 for "SponsorshipLevel" + 1 for ")".
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("SponsorshipLevel").append(')')
        }
}
