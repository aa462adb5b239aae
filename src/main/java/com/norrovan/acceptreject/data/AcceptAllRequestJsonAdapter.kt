/*
 * Converts AcceptAllRequest to and from JSON with Moshi. fromJson hands each known key to its
 * cached field adapter, skips unknown keys, and builds the request only after the object closes;
 * toJson writes both fields in a fixed order.
 */
package com.norrovan.acceptreject.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class AcceptAllRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptAllRequest>() {

    /**
     * selectName returns 0 or 1 by position in this list, matching the when branches in fromJson,
     * so reordering these names would route values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventParticipantId", "programIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "eventParticipantId"
    )

    private val programIdsAdapter: JsonAdapter<Set<String>> = moshi.adapter(
        Types.newParameterizedType(Set::class.java, String::class.java),
        emptySet(),
        "programIds"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AcceptAllRequest {
        var eventParticipantId: String? = null
        var programIds: Set<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while a key that is absent
                // altogether is reported later by missingProperty.
                0 -> eventParticipantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)
                1 -> programIds = programIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programIds", "programIds", reader)
                -1 -> {
                    // -1 marks an unrecognized key; skipping both its name and value keeps the
                    // reader aligned, so extra keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, so {"programIds":[]} throws
        // missingProperty for eventParticipantId.
        return AcceptAllRequest(
            eventParticipantId = eventParticipantId ?: throw Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
            programIds = programIds ?: throw Util.missingProperty("programIds", "programIds", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AcceptAllRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.eventParticipantId)
        writer.name("programIds")
        programIdsAdapter.toJson(writer, value.programIds)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact result length: 21 for the prefix, 16 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("AcceptAllRequest")
        append(')')
    }
}
