/*
 * Converts RemindColleagueRequest to and from a JSON object whose three values all pass through
 * one String adapter fetched from Moshi at construction. fromJson gathers keys in any order,
 * ignores unknown ones and creates the request only after the object closes, so every id must be
 * present and non-null. toJson writes the ids in constructor order.
 */
package com.norrovan.meetings.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemindColleagueRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemindColleagueRequest>() {
    /**
     * Here the option indices follow the constructor order: 0 is eventParticipantId, 1 is
     * associateParticipationId and 2 is meetingId.
     */
    val options: JsonReader.Options = JsonReader.Options.of("eventParticipantId",
        "associateParticipationId", "meetingId")

    /**
     * One adapter serves all three fields, and "eventParticipantId" only labels lookup errors.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "eventParticipantId")

    override fun fromJson(reader: JsonReader): RemindColleagueRequest {
        var eventParticipantId: String? = null
        var associateParticipationId: String? = null
        var meetingId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is unknown and still unread, so skipName and then
            // skipValue drop the whole pair.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A later duplicate key replaces the earlier id, and a null result throws instead.
                0 -> eventParticipantId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)
                1 -> associateParticipationId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("associateParticipationId", "associateParticipationId",
                        reader)
                2 -> meetingId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("meetingId", "meetingId", reader)
            }
        }
        reader.endObject()
        // The first missing id in this order is the one the thrown error names.
        return RemindColleagueRequest(
            eventParticipantId = eventParticipantId ?: throw
                    Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
            associateParticipationId = associateParticipationId ?: throw
                    Util.missingProperty("associateParticipationId", "associateParticipationId",
                    reader),
            meetingId = meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader)
        )
    }

    /**
     * This throws before beginObject, so nothing is written for null input.
     */
    override fun toJson(writer: JsonWriter, value: RemindColleagueRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.eventParticipantId)
        writer.name("associateParticipationId")
        stringAdapter.toJson(writer, value.associateParticipationId)
        writer.name("meetingId")
        stringAdapter.toJson(writer, value.meetingId)
        writer.endObject()
    }

    /**
     * Capacity 44 equals the exact text length of 21 + 22 + 1 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RemindColleagueRequest").append(')') }
}
