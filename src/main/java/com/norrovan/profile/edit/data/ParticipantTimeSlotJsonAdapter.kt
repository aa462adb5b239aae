/*
 * Maps ParticipantTimeSlot to a three-key JSON object of id, selected and time, and back again.
 * Moshi pairs this class with the @JsonClass-annotated ParticipantTimeSlot by its name, so it
 * decodes the slots inside the session lists of availability responses. All three keys are
 * required, and time is delegated to whatever adapter Moshi resolves for TimeBound.
 */
package com.norrovan.profile.edit.data

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ParticipantTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<ParticipantTimeSlot>() {

    override fun fromJson(reader: JsonReader): ParticipantTimeSlot? {
        reader.beginObject()
        var id: String? = null
        var selected: Boolean? = null
        var time: TimeBound? = null
        while (reader.hasNext()) {
            // Indices 0 to 2 follow the options order "id", "selected", "time"; any other key is
            // skipped together with its value.
            when (reader.selectName(options)) {
                // Unlike the id in OrgTimeSlot, this id is required: a JSON null fails at once,
                // and a missing id fails at construction.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> selected = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("selected", "selected", reader)
                2 -> time = timeBoundAdapter.fromJson(reader)
                    ?: throw unexpectedNull("time", "time", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParticipantTimeSlot(
            id = id ?: throw missingProperty("id", "id", reader),
            selected = selected ?: throw missingProperty("selected", "selected", reader),
            time = time ?: throw missingProperty("time", "time", reader)
        )
    }

    /**
     * Keys are always written in the order id, selected, time, whatever order the input had, so a
     * round trip can reorder keys but keeps their values.
     */
    override fun toJson(writer: JsonWriter, value: ParticipantTimeSlot?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("selected")
        booleanAdapter.toJson(writer, value.selected)
        writer.name("time")
        timeBoundAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    /**
     * Capacity 41 is the length of "GeneratedJsonAdapter(ParticipantTimeSlot)": 20 + 1 + 19 + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ParticipantTimeSlot")
        append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("id", "selected", "time")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "selected")
    private val timeBoundAdapter: JsonAdapter<TimeBound> =
        moshi.adapter(TimeBound::class.java, emptySet(), "time")
}
