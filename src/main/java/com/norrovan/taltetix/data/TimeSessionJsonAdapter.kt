/*
 * Converts a TimeSession to and from a JSON object with the keys "id", "time" and "displayOrder".
 * fromJson reads each known key through its field adapter into a nullable local and skips other
 * keys. After the object ends, it throws if any of the three is missing. toJson writes all three
 * in that order. The JSON key "displayOrder" backs the Kotlin property displaySequence, so both
 * names appear here and must stay in step with the @Json annotation on TimeSession.
 */
package com.norrovan.taltetix.data

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeSessionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TimeSession>() {
    /**
     * This table lists JSON names, not property names, which is why the third entry is
     * "displayOrder"; its index 2 selects the displaySequence branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "time", "displayOrder")

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The Moshi instance passed in must be able to supply a TimeBound adapter when this adapter is
     * constructed.
     */
    private val timeAdapter: JsonAdapter<TimeBound> =
        moshi.adapter(TimeBound::class.java, emptySet(), "time")

    private val displayOrderAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "displaySequence")

    override fun fromJson(reader: JsonReader): TimeSession {
        var id: String? = null
        var time: TimeBound? = null
        var displayOrder: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    id =
                        idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                1 ->
                    time =
                        timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "time",
                            "time",
                            reader,
                        )

                // The error arguments give the property name first and then the JSON name, so a
                // null here is reported against displaySequence with the key displayOrder.
                2 ->
                    displayOrder =
                        displayOrderAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "displaySequence",
                            "displayOrder",
                            reader,
                        )
            }
        }
        reader.endObject()
        return TimeSession(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            displaySequence =
                displayOrder ?: throw Util.missingProperty(
                    "displaySequence",
                    "displayOrder",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TimeSession?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value.displaySequence)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("TimeSession").append(')')
        }
}
