/*
 * Converts CancelParticipationRequest to and from a JSON object, passing each value to an adapter
 * fetched once from Moshi at construction. fromJson collects keys in any order into nullable
 * locals and builds the object only after the closing brace. toJson always writes id, status and
 * uiVersion in that order.
 */
package com.norrovan.meetings.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import participation.ParticipationStatus

class CancelParticipationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancelParticipationRequest>() {
    /**
     * Positions here are the indices matched in fromJson (0 id, 1 status, 2 uiVersion), so
     * reordering one without the other assigns values to the wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id",
        "status", "uiVersion")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    val statusAdapter: JsonAdapter<ParticipationStatus>
            = moshi.adapter(ParticipationStatus::class.java, emptySet(), "status")

    /**
     * The last argument of each lookup only labels error messages.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "uiVersion")

    override fun fromJson(reader: JsonReader): CancelParticipationRequest {
        var id: String? = null
        var status: ParticipationStatus? = null
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1 and is not consumed, so its name and then its value
            // are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, and a null result throws instead of
                // being stored.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                2 -> uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "uiVersion", "uiVersion", reader)
            }
        }
        reader.endObject()
        // Absent keys throw in constructor order, so if id and status are both missing the error
        // names id.
        return CancelParticipationRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CancelParticipationRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    /**
     * Capacity 48 equals the exact text length of 21 + 26 + 1 characters.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CancelParticipationRequest").append(')') }
}
