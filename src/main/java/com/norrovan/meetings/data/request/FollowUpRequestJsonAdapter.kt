/*
 * Converts FollowUpRequest to and from a JSON object, using one String adapter for both ids and an
 * int adapter for uiVersion, both fetched from Moshi at construction. fromJson accepts keys in any
 * order, skips unknown ones and builds the request only once the object is closed. toJson writes
 * keys in options order, which differs from the constructor order.
 */
package com.norrovan.meetings.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FollowUpRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FollowUpRequest>() {
    /**
     * Index 1 is eventParticipantId and index 2 is uiVersion, matching the when branches in
     * fromJson rather than the constructor's parameter order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("participationId",
        "eventParticipantId", "uiVersion")

    /**
     * Both id fields share this adapter, and the "participationId" label only appears in lookup
     * error messages.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "participationId")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "uiVersion")

    override fun fromJson(reader: JsonReader): FollowUpRequest {
        var participationId: String? = null
        var eventParticipantId: String? = null
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted key returns -1 and stays unread, so skipName must come before skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, and a null result throws rather
                // than leaving the field unset.
                0 -> participationId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("participationId", "participationId", reader)
                1 -> eventParticipantId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)
                2 -> uiVersion = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("uiVersion", "uiVersion", reader)
            }
        }
        reader.endObject()
        // Named arguments map the locals onto the differently ordered constructor, and the first
        // absent key in this list is the one reported.
        return FollowUpRequest(
            participationId = participationId ?: throw
                    Util.missingProperty("participationId", "participationId", reader),
            eventParticipantId = eventParticipantId ?: throw
                    Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FollowUpRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participationId")
        stringAdapter.toJson(writer, value.participationId)
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.eventParticipantId)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    /**
     * Capacity 37 equals the exact text length of 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FollowUpRequest").append(')') }
}
