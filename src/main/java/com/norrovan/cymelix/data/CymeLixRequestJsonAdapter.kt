/*
 * Reads and writes CymeLixRequest as a flat JSON object of five string fields. While scanning the
 * keys, fromJson keeps each field in a nullable local. After endObject, a local that is still null
 * means its key never appeared, and the constructor call then rejects it. The property
 * myNorleVikId maps to the key norleVikId in both directions. toJson emits the keys in the same
 * order as options.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class CymeLixRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CymeLixRequest>() {
    /**
     * One string adapter serves all five fields; the name passed is only the first field it is
     * requested for.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(
            String::class.java,
            emptySet(),
            "meetingId",
        )

    /**
     * Order matters: d0 returns the position here, so index 1 must stay "norleVikId" to
     * match the when branches below.
     */
    private val options = JsonReader.Options.of(
        "meetingId",
        "norleVikId",
        "programId",
        "associateEventParticipantId",
        "meetingListingType",
    )

    override fun fromJson(reader: JsonReader): CymeLixRequest {
        var meetingId: String? = null
        var myNorleVikId: String? = null
        var programId: String? = null
        var associateEventParticipantId: String? = null
        var meetingListingType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"meetingId":"m1","norleVikId":"n1","x":1,...}, selectName yields 0, then 1,
            // then -1 for "x", whose name and value are skipped.
            when (reader.selectName(options)) {
                0 -> meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "meetingId", "meetingId", reader)
                // A JSON null here throws with the property name myNorleVikId and the wire key
                // norleVikId, so the error text names both.
                1 -> myNorleVikId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "myNorleVikId", "norleVikId", reader)
                2 -> programId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programId", "programId", reader)
                3 -> associateEventParticipantId = stringAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("associateEventParticipantId",
                    "associateEventParticipantId",
                    reader)
                4 -> meetingListingType = stringAdapter.fromJson(
                    reader) ?: throw Util.unexpectedNull("meetingListingType", "meetingListingType", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace before the checks, so the reader is already past
        // the object when a missing-field error is thrown.
        reader.endObject()
        // All five fields are required; a missing one throws Util.f naming the property and its
        // JSON key.
        return CymeLixRequest(
            meetingId = meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
            myNorleVikId = myNorleVikId ?: throw Util.missingProperty("myNorleVikId",
                "norleVikId",
                reader),
            programId = programId ?: throw Util.missingProperty("programId", "programId", reader),
            associateEventParticipantId = associateEventParticipantId ?: throw Util.missingProperty(
                "associateEventParticipantId",
                "associateEventParticipantId",
                reader),
            meetingListingType = meetingListingType ?: throw Util.missingProperty("meetingListingType",
                "meetingListingType",
                reader),
        )
    }

    /**
     * Null is rejected outright; callers that may pass null need the adapter's nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: CymeLixRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        // Every key is always written, since no field of CymeLixRequest is nullable.
        writer.beginObject()
        writer.name("meetingId")
        stringAdapter.toJson(writer, value.meetingId)
        writer.name("norleVikId")
        stringAdapter.toJson(writer, value.myNorleVikId)
        writer.name("programId")
        stringAdapter.toJson(writer, value.programId)
        writer.name("associateEventParticipantId")
        stringAdapter.toJson(writer, value.associateEventParticipantId)
        writer.name("meetingListingType")
        stringAdapter.toJson(writer, value.meetingListingType)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(CymeLixRequest)")
    }
}
