/*
 * Converts CanBeAdded to and from a JSON object with two required strings, eventParticipantId and
 * participantName. fromJson gathers both into locals while skipping any other names, including
 * canAddToActivity, and builds the value only after the object closes. toJson writes the two names
 * in the same order.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class QrScannerResponseType_CanBeAddedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QrScannerResponseType.CanBeAdded>() {
    /**
     * Order matters: in the when below, index 0 is eventParticipantId and index 1 is
     * participantName.
     */
    private val fieldOptions = JsonReader.Options.of(
        "eventParticipantId",
        "participantName",
    )

    /**
     * Shared by both fields, since each is a non-null string.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "eventParticipantId")

    override fun fromJson(reader: JsonReader): QrScannerResponseType.CanBeAdded {
        var eventParticipantId: String? = null
        var participantName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(fieldOptions)
            // Unknown names are skipped along with their values, so extra properties never cause a
            // failure.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    // A null throws immediately, and a repeated name keeps the last value.
                    eventParticipantId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)
                }

                1 -> {
                    participantName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("participantName", "participantName", reader)
                }

                else -> {}
            }
        }
        reader.endObject()
        // A field that was never seen throws a missing-property error. For example,
        // {"eventParticipantId":"x"} fails for participantName.
        return QrScannerResponseType.CanBeAdded(
            eventParticipantId = eventParticipantId
                ?: throw Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
            participantName = participantName
                ?: throw Util.missingProperty("participantName", "participantName", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: QrScannerResponseType.CanBeAdded?
    ) {
        // A null value throws before anything is written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.eventParticipantId)
        writer.name("participantName")
        stringAdapter.toJson(writer, value.participantName)
        writer.endObject()
    }

    /**
     * 54 is the exact length: 21 for the prefix, 32 for QrScannerResponseType.CanBeAdded and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("QrScannerResponseType.CanBeAdded")
            .append(')')
    }
}
