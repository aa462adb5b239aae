/*
 * Reads and writes AddToScheduleUpdateRequest as a JSON object with keys id, programId, timeSlotId
 * and uiVersion. fromJson collects values into nullable locals while skipping unknown keys, then
 * builds the request only when all four were present and non-null; toJson writes them back in
 * table order. One string adapter serves the three id fields and one int adapter the version.
 */
package com.norrovan.bravano.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddToScheduleUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddToScheduleUpdateRequest>() {

    /**
     * Positions 0 to 3 here are the indices the when in fromJson switches on.
     */
    private val options: Options = Options.of("id", "programId", "timeSlotId", "uiVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Requested with the primitive int type, so the version is read and written as a plain JSON
     * number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "uiVersion")

    override fun fromJson(reader: JsonReader): AddToScheduleUpdateRequest {
        var id: String? = null
        var programId: String? = null
        var timeSlotId: String? = null
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value; a key outside the table returns -1 and is
            // skipped with its value.
            when (reader.selectName(options)) {
                0 ->
                id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                programId = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("programId", "programId", reader)
                2 ->
                timeSlotId = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("timeSlotId", "timeSlotId", reader)
                3 ->
                uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion",
                    "uiVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both programId and uiVersion are absent, the error reports programId because
        // arguments are evaluated top to bottom.
        return AddToScheduleUpdateRequest(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                programId = programId ?: throw Util.missingProperty("programId", "programId",
                    reader),
                timeSlotId = timeSlotId ?: throw Util.missingProperty("timeSlotId", "timeSlotId",
                    reader),
                uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddToScheduleUpdateRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("programId")
        stringAdapter.toJson(writer, value.programId)
        writer.name("timeSlotId")
        stringAdapter.toJson(writer, value.timeSlotId)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    /**
     * 48 is the exact label length: 21 prefix characters, 26 for the type name, one parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AddToScheduleUpdateRequest").append(')')
    }
}
