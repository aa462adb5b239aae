/*
 * Reads and writes AddedSuccessfully as a JSON object holding one required participation field.
 * Parsing of the nested object is delegated to the CommonActivityParticipant adapter obtained from
 * Moshi. This class only checks that the field is present and non-null. Other properties in the
 * object, such as canAddToActivity, are skipped.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class QrScannerResponseType_AddedSuccessfullyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QrScannerResponseType.AddedSuccessfully>() {
    private val fieldOptions = JsonReader.Options.of(
        "participation",
    )

    /**
     * Looked up once at construction and reused for every call.
     */
    private val participationAdapter =
        moshi.adapter<CommonActivityParticipant>(CommonActivityParticipant::class.java, emptySet(), "participation")

    override fun fromJson(reader: JsonReader): QrScannerResponseType.AddedSuccessfully {
        var participation: CommonActivityParticipant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(fieldOptions)
            // -1 marks a name that is not in fieldOptions.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    participation = participationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("participation", "participation", reader)
                }

                else -> {}
            }
        }
        reader.endObject()
        // An object without participation fails here with a missing-property error.
        return QrScannerResponseType.AddedSuccessfully(
            participation = participation ?: throw Util.missingProperty("participation", "participation", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: QrScannerResponseType.AddedSuccessfully?
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participation")
        participationAdapter.toJson(writer, value.participation)
        writer.endObject()
    }

    /**
     * 61 is the exact length: 21 for the prefix, 39 for the dotted class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("QrScannerResponseType.AddedSuccessfully").append(')')
    }
}
