/*
 * Converts ShareSelectionResponse to and from a JSON object with keys byId and shares. fromJson
 * walks the object's names, hands byId to a nullable String adapter and shares to a list adapter,
 * and then requires that shares was present and non-null. toJson writes both keys in order using
 * the same two adapters.
 */
package com.norrovan.selections.shareselections

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShareSelectionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShareSelectionResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("byId", "shares")

    private val byIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "byId")

    /**
     * The parameterized type asks Moshi for an adapter of the whole list. How each element is read
     * depends on the adapter this Moshi instance supplies for ShareSelectionParticipantResponse.
     */
    private val participantsAdapter: JsonAdapter<List<ShareSelectionParticipantResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, ShareSelectionParticipantResponse::class.java), emptySet(), "participants")

    override fun fromJson(reader: JsonReader): ShareSelectionResponse {
        reader.beginObject()

        var byId: String? = null
        var participants: List<ShareSelectionParticipantResponse>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 // Unknown name: skip it together with its value.
                 -1 -> { reader.skipName(); reader.skipValue(); }
                 0 -> { byId = byIdAdapter.fromJson(reader); }
                 // An empty array gives an empty list and is accepted. A JSON null throws here
                 // instead.
                 1 -> { participants = participantsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participants", "shares", reader); }
                else -> {
                    continue
                }
            }
        }

        reader.endObject()

        return ShareSelectionResponse(
                byId = byId,
                participants = participants ?: throw Util.missingProperty("participants", "shares", reader),
                )
    }

    override fun toJson(writer: JsonWriter, value: ShareSelectionResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("byId")
        byIdAdapter.toJson(writer, value.byId)
        writer.name("shares")
        participantsAdapter.toJson(writer, value.participants)
        writer.endObject()
    }

    /**
     * The capacity 44 equals the text length: 21 + 22 + 1 characters.
     */
    override fun toString(): String {
        return buildString(44) { append("GeneratedJsonAdapter(ShareSelectionResponse)") }
    }
}
