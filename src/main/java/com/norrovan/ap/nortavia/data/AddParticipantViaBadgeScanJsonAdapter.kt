/*
 * Converts AddParticipantViaBadgeScan to and from a JSON object with two required string keys,
 * using Moshi's streaming reader and writer. fromJson matches each key against a prebuilt option
 * table and keeps matched values in local variables. It skips any other key and builds the object
 * only after the closing brace, failing if either key was absent. toJson writes both keys in the
 * same fixed order. Both directions share one String adapter, obtained from the Moshi instance at
 * construction.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class AddParticipantViaBadgeScanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddParticipantViaBadgeScan>() {
    /**
     * The index of each name here drives the when branches in fromJson: 0 is eventParticipantId
     * and 1 is activityId, so reordering this list means reordering those branches.
     */
    private val options: Options = Options.of("eventParticipantId", "activityId")

    /**
     * One String adapter serves both fields because they share a type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "eventParticipantId",
        )

    override fun fromJson(reader: JsonReader): AddParticipantViaBadgeScan {
        reader.beginObject()
        var eventParticipantId: String? = null
        var activityId: String? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins. Keys not in
        // options give -1 and are skipped, so extra fields do not cause a failure.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    eventParticipantId =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "eventParticipantId",
                                "eventParticipantId",
                                reader,
                            )
                1 ->
                    activityId =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "activityId",
                                "activityId",
                                reader,
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and raises missingProperty; an explicit
        // JSON null was already rejected inside the loop by unexpectedNull.
        return AddParticipantViaBadgeScan(
            eventParticipantId = eventParticipantId ?: throw missingProperty("eventParticipantId", "eventParticipantId", reader),
            activityId = activityId ?: throw missingProperty("activityId", "activityId", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AddParticipantViaBadgeScan?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.eventParticipantId)
        writer.name("activityId")
        stringAdapter.toJson(writer, value.activityId)
        writer.endObject()
    }

    /**
     * 48 is the exact length of the built text: the 21-character prefix, the 26-character class
     * name and the closing parenthesis.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("AddParticipantViaBadgeScan").append(')')
        }
}
