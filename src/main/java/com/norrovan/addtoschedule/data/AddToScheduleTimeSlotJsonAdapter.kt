/*
 * Converts AddToScheduleTimeSlot to and from a JSON object with keys id, time and elapsed, handing
 * each value to an adapter obtained from the supplied Moshi. Reading accepts the keys in any order
 * and ignores unknown ones, but all three must be present and non-null.
 */
package com.norrovan.addtoschedule.data

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddToScheduleTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<AddToScheduleTimeSlot>() {
    /**
     * The index of each name here is the branch number matched in fromJson: 0 is id, 1 is time, 2
     * is elapsed.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "time", "elapsed")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    val timeBoundAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java, emptySet(), "time")
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "elapsed")

    override fun fromJson(reader: JsonReader): AddToScheduleTimeSlot {
        var id: String? = null
        var time: TimeBound? = null
        var elapsed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws at once; a repeated key overwrites the earlier
                    // value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    time = timeBoundAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                }
                2 -> {
                    elapsed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsed", "elapsed", reader)
                }
                -1 -> {
                    // An unknown key is dropped together with its whole value, so nested objects
                    // under it are skipped too.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the object closes, so a missing key fails here rather than
        // mid-read.
        return AddToScheduleTimeSlot(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            elapsed = elapsed ?: throw Util.missingProperty("elapsed", "elapsed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddToScheduleTimeSlot?) {
        if (value == null) {
            // A null value is rejected outright; callers who want null output need the nullSafe
            // wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("time")
        timeBoundAdapter.toJson(writer, value.time)
        writer.name("elapsed")
        booleanAdapter.toJson(writer, value.elapsed)
        writer.endObject()
    }

    /**
     * 43 is the exact final length: the 21-character prefix, the 21-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AddToScheduleTimeSlot").append(')')
    }
}
