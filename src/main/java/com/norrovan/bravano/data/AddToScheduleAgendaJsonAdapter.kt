/*
 * Converts AddToScheduleAgenda to and from a JSON object with keys id, timeSlot and uiVersion.
 * fromJson walks the object key by key, fills one nullable local per property, then builds the
 * agenda only when all three were seen; toJson writes the keys in the same fixed order. Nested
 * time slots go through whatever adapter Moshi supplies for that type.
 */
package com.norrovan.bravano.data

import com.norrovan.addtoschedule.data.AddToScheduleTimeSlot
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddToScheduleAgendaJsonAdapter(moshi: Moshi) : JsonAdapter<AddToScheduleAgenda>() {

    /**
     * Index positions here drive the when branches in fromJson: 0 is id, 1 timeSlot, 2 uiVersion.
     */
    private val options: Options = Options.of("id", "timeSlot", "uiVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val timeSlotAdapter: JsonAdapter<AddToScheduleTimeSlot> =
        moshi.adapter(AddToScheduleTimeSlot::class.java, emptySet(), "timeSlot")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "uiVersion")

    override fun fromJson(reader: JsonReader): AddToScheduleAgenda {
        var id: String? = null
        var timeSlot: AddToScheduleTimeSlot? = null
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched key's index or -1; a repeated key overwrites the
            // earlier value, and an explicit JSON null throws rather than leaving the local unset.
            when (reader.selectName(options)) {
                0 ->
                id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 ->
                timeSlot = timeSlotAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timeSlot", "timeSlot", reader)
                2 ->
                uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion",
                    "uiVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are detected only after the whole object is consumed, so the error names
        // the first absent property in constructor order.
        reader.endObject()
        return AddToScheduleAgenda(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                timeSlot = timeSlot ?: throw Util.missingProperty("timeSlot", "timeSlot", reader),
                uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddToScheduleAgenda?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("timeSlot")
        timeSlotAdapter.toJson(writer, value.timeSlot)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact label length: 21 characters of prefix, 19 of type name, one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AddToScheduleAgenda").append(')')
    }
}
