/*
 * Converts OrgTimeSlot to and from a JSON object using Moshi's streaming reader and writer.
 * fromJson reads the object key by key and matches each name against options. It hands each value
 * to a per-type delegate adapter and builds the object only after endObject has run. toJson writes
 * the same six keys in a fixed order, and the JSON key "id" maps to the timeSlotRepCountEntityId
 * property in both directions. selected, time and timeSlotId are required, while id,
 * availableMeetingRepCount and uiVersion may be null or absent.
 */
package com.norrovan.profile.edit.data

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class OrgTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<OrgTimeSlot>() {

    override fun fromJson(reader: JsonReader): OrgTimeSlot? {
        reader.beginObject()
        var id: String? = null
        var selected: Boolean? = null
        var time: TimeBound? = null
        var availableMeetingRepCount: Int? = null
        var timeSlotId: String? = null
        var uiVersion: Int? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, so the branch numbers
            // must follow that list's order; reordering either one sends values into the wrong
            // variable. A key repeated in the input overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                // An explicit JSON null for a required key fails here through unexpectedNull,
                // whereas an absent key is caught only after the loop, by missingProperty.
                1 -> selected = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "selected",
                    "selected",
                    reader
                )
                2 -> time = timeBoundAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "time",
                    "time",
                    reader
                )
                3 -> availableMeetingRepCount = nullableIntAdapter.fromJson(reader)
                4 -> timeSlotId = timeSlotIdAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "timeSlotId",
                    "timeSlotId",
                    reader
                )
                5 -> uiVersion = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name then value, so extra fields in the payload do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrgTimeSlot(
            timeSlotRepCountEntityId = id,
            selected = selected ?: throw missingProperty(
                "selected", "selected", reader
            ),
            time = time ?: throw missingProperty("time", "time", reader),
            availableMeetingRepCount = availableMeetingRepCount,
            timeSlotId = timeSlotId ?: throw missingProperty("timeSlotId", "timeSlotId", reader),

            uiVersion = uiVersion
        )
    }

    override fun toJson(writer: JsonWriter, value: OrgTimeSlot?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.timeSlotRepCountEntityId)
        writer.name("selected")
        booleanAdapter.toJson(writer, value.selected)
        writer.name("time")
        timeBoundAdapter.toJson(writer, value.time)
        writer.name("availableMeetingRepCount")
        nullableIntAdapter.toJson(writer, value.availableMeetingRepCount)
        writer.name("timeSlotId")
        timeSlotIdAdapter.toJson(writer, value.timeSlotId)
        writer.name("uiVersion")
        nullableIntAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length of "GeneratedJsonAdapter(OrgTimeSlot)": 20 + 1 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter")
        append('(')
        append("OrgTimeSlot")
        append(')')
    }

    /**
     * Index 0 is "id" and index 5 is "uiVersion", matching the when branches in fromJson one for
     * one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "selected",
        "time",
        "availableMeetingRepCount",
        "timeSlotId",
        "uiVersion"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timeSlotRepCountEntityId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "selected")
    private val timeBoundAdapter: JsonAdapter<TimeBound> =
        moshi.adapter(TimeBound::class.java, emptySet(), "time")
    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, which accepts JSON null; this
     * one instance serves both availableMeetingRepCount and uiVersion.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "availableMeetingRepCount")
    private val timeSlotIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timeSlotId")
}
