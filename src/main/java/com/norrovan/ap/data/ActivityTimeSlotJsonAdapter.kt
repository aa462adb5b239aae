/*
 * Converts ActivityTimeSlot to and from a JSON object with the keys "id" and "time". Both keys are
 * required and non-null. The id goes through a String adapter and the time through the TimeBound
 * adapter that Moshi provides. fromJson fails on the first explicit null, and after the object is
 * closed it fails on the first absent key.
 */
package com.norrovan.ap.data

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivityTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityTimeSlot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val timeBoundAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java,
        emptySet(), "time")

    /**
     * A present-but-null value is rejected inside the loop. An absent key is only detected after
     * endObject. For a duplicate key, the last value is kept.
     */
    override fun fromJson(reader: JsonReader): ActivityTimeSlot {
        var id: String? = null
        var time: TimeBound? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0  -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1  -> {
                    time = timeBoundAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The id is checked before the time, so for input {} the error names "id".
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (time == null) {
            throw Util.missingProperty("time", "time", reader)
        }
        return ActivityTimeSlot(
            id,
            time
        )
    }

    /**
     * Output always contains "id" followed by "time". A null slot throws instead of being written
     * as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ActivityTimeSlot?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("time")
        timeBoundAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ActivityTimeSlot").append(')')
    }
}
