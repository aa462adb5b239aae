/*
 * Reads and writes OrgTimeSlotRequest as a JSON object with the keys id, timeSlotId,
 * availableMeetingRepCount and uiVersion, in that order on output. fromJson gathers values into
 * nullable locals while it scans keys in any order and skips unknown ones. It builds the request
 * after endObject and fails only if timeSlotId is null or absent.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class OrgTimeSlotRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OrgTimeSlotRequest>() {

    override fun fromJson(reader: JsonReader): OrgTimeSlotRequest? {
        reader.beginObject()
        var id: String? = null
        var timeSlotId: String? = null
        var availableMeetingRepCount: Int? = null
        var uiVersion: Int? = null
        while (reader.hasNext()) {
            // Branch indices mirror the order of options, and a repeated key keeps the last value
            // read.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                // timeSlotId is the only required key: a JSON null fails here, and a missing key
                // fails at construction through missingProperty.
                1 -> timeSlotId = timeSlotIdAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "timeSlotId",
                    "timeSlotId",
                    reader
                )
                // Both nullable ints reuse nullableIntAdapter, so an explicit null and a missing
                // key both leave the property null.
                2 -> availableMeetingRepCount = nullableIntAdapter.fromJson(reader)
                3 -> uiVersion = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrgTimeSlotRequest(
            id = id,
            timeSlotId = timeSlotId ?: throw missingProperty("timeSlotId", "timeSlotId", reader),
            availableMeetingRepCount = availableMeetingRepCount,

            uiVersion = uiVersion
        )
    }

    override fun toJson(writer: JsonWriter, value: OrgTimeSlotRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("timeSlotId")
        timeSlotIdAdapter.toJson(writer, value.timeSlotId)
        writer.name("availableMeetingRepCount")
        nullableIntAdapter.toJson(writer, value.availableMeetingRepCount)
        writer.name("uiVersion")
        nullableIntAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    /**
     * Capacity 40 is the length of "GeneratedJsonAdapter(OrgTimeSlotRequest)": 20 + 1 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter")
        append('(')
        append("OrgTimeSlotRequest")
        append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "timeSlotId",
        "availableMeetingRepCount",
        "uiVersion"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val timeSlotIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timeSlotId")
    /**
     * The boxed Integer type lets this adapter return null for availableMeetingRepCount and
     * uiVersion alike.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "availableMeetingRepCount")
}
