/*
 * Serialises NoteCreateRequest to and from a JSON object with five required keys. fromJson reads
 * keys in any order by index from the options table and skips unknown ones. It rejects an explicit
 * null at the point it is read and a missing key after the object ends, so a successful call
 * always yields all five values. The four String properties share one child adapter, and
 * contextEntityType uses the AgendaSource adapter. toJson writes the keys back in the same order
 * as the options table.
 */
package com.norrovan.melnero

import app.event.model.AgendaSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class NoteCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NoteCreateRequest>() {
    /**
     * Position in this list is the index selectName returns, from registrationParticipantId at 0
     * to noteText at 4. Reordering it without renumbering the branches would store values in the
     * wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "registrationParticipantId",
            "contextId",
            "contextEntityType",
            "entityId",
            "noteText",
        )
    /**
     * Shared by registrationParticipantId, contextId, entityId and noteText; the name argument is
     * just the first of those.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "registrationParticipantId")
    private val contextEntityTypeAdapter: JsonAdapter<AgendaSource> = moshi.adapter(AgendaSource::class.java, emptySet(), "contextEntityType")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NoteCreateRequest {
        reader.beginObject()
        var registrationParticipantId: String? = null
        var contextId: String? = null
        var contextEntityType: AgendaSource? = null
        var entityId: String? = null
        var noteText: String? = null
        while (reader.hasNext()) {
            // Each branch overwrites its local, so a duplicated key keeps the value that appeared
            // last.
            when (reader.selectName(options)) {
                0 -> {
                    registrationParticipantId = stringAdapter.fromJson(reader)
                    // A JSON null for a non-null property throws a JsonDataException here,
                    // carrying the reader's current path.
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
                4 -> {
                    // noteText is decoded by the same String adapter as the id fields, so it gets
                    // no special length or content handling here.
                    noteText = stringAdapter.fromJson(reader)
                    if (noteText == null) {
                        throw Util.unexpectedNull("noteText", "noteText", reader)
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
        // All five checks must pass before construction. They run in declaration order, so the
        // exception names the earliest absent key.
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
        if (noteText == null) {
            throw Util.missingProperty("noteText", "noteText", reader)
        }
        return NoteCreateRequest(
            registrationParticipantId = registrationParticipantId,
            contextId = contextId,
            contextEntityType = contextEntityType,
            entityId = entityId,
            noteText = noteText,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: NoteCreateRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is non-null in the data class, so each key is always written and never
        // emitted as a JSON null.
        writer.beginObject()
        writer.name("registrationParticipantId")
        stringAdapter.toJson(writer, value.registrationParticipantId)
        writer.name("contextId")
        stringAdapter.toJson(writer, value.contextId)
        writer.name("contextEntityType")
        contextEntityTypeAdapter.toJson(writer, value.contextEntityType)
        writer.name("entityId")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("noteText")
        stringAdapter.toJson(writer, value.noteText)
        writer.endObject()
    }

    /**
     * 39 is the length of the built string: 20 plus 17 for NoteCreateRequest plus 2 for the
     * parentheses.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append('(').append("NoteCreateRequest").append(')')
    }
}
