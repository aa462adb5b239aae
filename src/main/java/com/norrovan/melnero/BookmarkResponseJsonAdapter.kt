/*
 * Reads and writes BookmarkResponse as a JSON object of four required keys. fromJson walks the
 * object once and fills one nullable local per key, decoding id, entityId and contextId with a
 * single String adapter and contextEntityType with the AgendaSource adapter. It then requires all
 * four locals before building the object. toJson emits the keys in a fixed order and refuses a
 * null value.
 */
package com.norrovan.melnero

import app.event.model.AgendaSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class BookmarkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkResponse>() {
    /**
     * Indices 0 to 3 follow this list: id, entityId, contextId, contextEntityType. The when
     * branches below depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "entityId", "contextId", "contextEntityType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val contextEntityTypeAdapter: JsonAdapter<AgendaSource> = moshi.adapter(AgendaSource::class.java, emptySet(), "contextEntityType")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BookmarkResponse {
        reader.beginObject()
        var id: String? = null
        var entityId: String? = null
        var contextId: String? = null
        var contextEntityType: AgendaSource? = null
        while (reader.hasNext()) {
            // Keys may arrive in any order; -1 marks a key not listed in options, and a repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A present-but-null value throws here, so a JSON null is never mistaken for
                    // an absent key.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    entityId = stringAdapter.fromJson(reader)
                    if (entityId == null) {
                        throw Util.unexpectedNull("entityId", "entityId", reader)
                    }
                }
                2 -> {
                    contextId = stringAdapter.fromJson(reader)
                    if (contextId == null) {
                        throw Util.unexpectedNull("contextId", "contextId", reader)
                    }
                }
                3 -> {
                    contextEntityType = contextEntityTypeAdapter.fromJson(reader)
                    if (contextEntityType == null) {
                        throw Util.unexpectedNull(
                            "contextEntityType",
                            "contextEntityType",
                            reader,
                        )
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace before validation. The missing-key checks below
        // then run in property order and report only the first gap found.
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (entityId == null) {
            throw Util.missingProperty("entityId", "entityId", reader)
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
        return BookmarkResponse(
            id = id,
            entityId = entityId,
            contextId = contextId,
            contextEntityType = contextEntityType,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BookmarkResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order matches options, so a round trip through this adapter keeps the same
        // layout.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("entityId")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("contextId")
        stringAdapter.toJson(writer, value.contextId)
        writer.name("contextEntityType")
        contextEntityTypeAdapter.toJson(writer, value.contextEntityType)
        writer.endObject()
    }

    /**
     * 38 equals 20 for GeneratedJsonAdapter, plus 16 for BookmarkResponse, plus 2 for the
     * parentheses.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter").append('(').append("BookmarkResponse").append(')')
    }
}
