/*
 * Converts MarkNoShowRequest to and from a four-key JSON object, reusing one String adapter for
 * both ids alongside primitive int and boolean adapters fetched from Moshi at construction.
 * fromJson fills nullable locals as keys arrive in any order and builds the request after
 * endObject, so every key must be present and non-null. toJson writes keys in options order, with
 * markMeetingAsNoShow last.
 */
package com.norrovan.meetings.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MarkNoShowRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarkNoShowRequest>() {
    /**
     * Indices 0 to 3 map to the when branches in fromJson, and eventParticipantId sits at 1
     * although it is the third constructor parameter.
     */
    val options: JsonReader.Options = JsonReader.Options.of("participationId",
        "eventParticipantId", "uiVersion", "markMeetingAsNoShow")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "participationId")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "uiVersion")

    /**
     * The label argument here, as in the lookups above, only affects lookup error messages.
     */
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "markMeetingAsNoShow")

    override fun fromJson(reader: JsonReader): MarkNoShowRequest {
        var participationId: String? = null
        var eventParticipantId: String? = null
        var uiVersion: Int? = null
        var markMeetingAsNoShow: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName leaves an unmatched name unread and returns -1, so the name is skipped
            // before its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> participationId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("participationId", "participationId", reader)
                1 -> eventParticipantId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)
                2 -> uiVersion = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("uiVersion", "uiVersion", reader)
                // A JSON false is a valid value here, because the local starts as null rather than
                // false; only an absent key or a null result throws.
                3 -> markMeetingAsNoShow = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("markMeetingAsNoShow", "markMeetingAsNoShow", reader)
            }
        }
        reader.endObject()
        // Keys are checked in this order, so a body missing both participationId and
        // markMeetingAsNoShow reports participationId.
        return MarkNoShowRequest(
            participationId = participationId ?: throw
                    Util.missingProperty("participationId", "participationId", reader),
            eventParticipantId = eventParticipantId ?: throw
                    Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
            markMeetingAsNoShow = markMeetingAsNoShow ?: throw
                    Util.missingProperty("markMeetingAsNoShow", "markMeetingAsNoShow", reader)
        )
    }

    /**
     * This throws before beginObject, so nothing is written to the writer for null input.
     */
    override fun toJson(writer: JsonWriter, value: MarkNoShowRequest?) {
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
        writer.name("markMeetingAsNoShow")
        booleanAdapter.toJson(writer, value.markMeetingAsNoShow)
        writer.endObject()
    }

    /**
     * Capacity 39 equals the exact text length of 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MarkNoShowRequest").append(')') }
}
