/*
 * Converts BookmarkCreateRequest to and from a JSON object using Moshi's streaming reader and
 * writer. fromJson matches each key against the options table and decodes its value with the
 * shared String adapter or the AgendaSource adapter. Each value is held in a nullable local, and
 * every local is checked after the object closes, before the constructor runs. The adapter keeps
 * only tables and child adapters built once in the constructor, so no state carries over between
 * calls.
 */
package com.norrovan.melnero

import app.event.model.AgendaSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class BookmarkCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkCreateRequest>() {
    /**
     * The key order here fixes the indices that selectName returns: registrationParticipantId is 0
     * and entityId is 3. The when branches below must keep this same numbering.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("registrationParticipantId", "contextId", "contextEntityType", "entityId")
    /**
     * One String adapter serves all three String properties; the name passed is only the first
     * property that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "registrationParticipantId")
    private val contextEntityTypeAdapter: JsonAdapter<AgendaSource> = moshi.adapter(AgendaSource::class.java, emptySet(), "contextEntityType")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BookmarkCreateRequest {
        reader.beginObject()
        var registrationParticipantId: String? = null
        var contextId: String? = null
        var contextEntityType: AgendaSource? = null
        var entityId: String? = null
        while (reader.hasNext()) {
            // selectName gives the matched key's index, or -1 for a key outside options. A
            // repeated key overwrites the earlier local, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    registrationParticipantId = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once with a JsonDataException naming the
                    // property, which is a different error from the key being absent (caught after
                    // the loop).
                    if (registrationParticipantId == null) {
                        throw Util.unexpectedNull(
                            "registrationParticipantId",
                            "registrationParticipantId",
                            reader,
                        )
                    }
                }
                1 -> {
                    contextId = stringAdapter.fromJson(reader)
                    if (contextId == null) {
                        throw Util.unexpectedNull("contextId", "contextId", reader)
                    }
                }
                2 -> {
                    contextEntityType = contextEntityTypeAdapter.fromJson(reader)
                    if (contextEntityType == null) {
                        throw Util.unexpectedNull(
                            "contextEntityType",
                            "contextEntityType",
                            reader,
                        )
                    }
                }
                3 -> {
                    entityId = stringAdapter.fromJson(reader)
                    if (entityId == null) {
                        throw Util.unexpectedNull("entityId", "entityId", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null. The checks run in property order, so if
        // contextId and entityId are both absent, only contextId is reported.
        if (registrationParticipantId == null) {
            throw Util.missingProperty(
                "registrationParticipantId",
                "registrationParticipantId",
                reader,
            )
        }
        if (contextId == null) {
            throw Util.missingProperty("contextId", "contextId", reader)
        }
        if (contextEntityType == null) {
            throw Util.missingProperty(
                "contextEntityType",
                "contextEntityType",
                reader,
            )
        }
        if (entityId == null) {
            throw Util.missingProperty("entityId", "entityId", reader)
        }
        return BookmarkCreateRequest(
            registrationParticipantId = registrationParticipantId,
            contextId = contextId,
            contextEntityType = contextEntityType,
            entityId = entityId,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BookmarkCreateRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, although fromJson accepts them in any
        // order.
        writer.beginObject()
        writer.name("registrationParticipantId")
        stringAdapter.toJson(writer, value.registrationParticipantId)
        writer.name("contextId")
        stringAdapter.toJson(writer, value.contextId)
        writer.name("contextEntityType")
        contextEntityTypeAdapter.toJson(writer, value.contextEntityType)
        writer.name("entityId")
        stringAdapter.toJson(writer, value.entityId)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length of the result: 20 for GeneratedJsonAdapter, 21 for
     * BookmarkCreateRequest and 2 for the parentheses.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter").append('(').append("BookmarkCreateRequest").append(')')
    }
}
