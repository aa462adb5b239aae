/*
 * Converts MarkAttendanceViaScanRequest to and from a JSON object with two required string fields,
 * id and scannedCode. fromJson matches each name against fieldOptions and keeps the values in
 * local variables until the object closes, then builds the request. toJson writes both fields in a
 * fixed order.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class MarkAttendanceViaScanRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarkAttendanceViaScanRequest>() {
    /**
     * The order here must match the when branches in fromJson: index 0 is id and index 1 is
     * scannedCode.
     */
    private val fieldOptions = JsonReader.Options.of(
        "id",
        "scannedCode",
    )

    /**
     * One string adapter serves both fields, since both are non-null strings.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): MarkAttendanceViaScanRequest {
        var id: String? = null
        var scannedCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(fieldOptions)
            // Names not in fieldOptions give -1. Both the name and its value are skipped, so
            // unknown fields never fail parsing.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    // If a name repeats, the later value overwrites the earlier one, so the last
                    // occurrence wins. An explicit null throws instead of being stored.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    scannedCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("scannedCode", "scannedCode", reader)
                }

                else -> {}
            }
        }
        reader.endObject()
        // A variable that is still null here means its name never appeared, and that throws a
        // missing-property error.
        return MarkAttendanceViaScanRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            scannedCode = scannedCode ?: throw Util.missingProperty("scannedCode", "scannedCode", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MarkAttendanceViaScanRequest?
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("scannedCode")
        stringAdapter.toJson(writer, value.scannedCode)
        writer.endObject()
    }

    /**
     * The capacity of 50 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 28 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("MarkAttendanceViaScanRequest").append(')')
    }
}
