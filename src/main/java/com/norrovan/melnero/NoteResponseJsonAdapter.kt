/*
 * Converts NoteResponse to and from a JSON object with six required keys. fromJson dispatches on
 * each key's index from the options table, using a shared String adapter for the four text
 * properties, an Int adapter for uiVersion and the AgendaSource adapter for contextEntityType.
 * After the object closes, it checks every local before constructing the result, so a missing or
 * null key never produces a partial object. toJson writes the six keys in table order and rejects
 * a null value.
 */
package com.norrovan.melnero

import app.event.model.AgendaSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class NoteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NoteResponse>() {
    /**
     * Indices follow this list: id 0, entityId 1, noteText 2, uiVersion 3, contextId 4,
     * contextEntityType 5. The when branches below use the same numbers.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "entityId", "noteText", "uiVersion", "contextId", "contextEntityType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * uiVersion is the only numeric property and the only one read through this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "uiVersion")
    private val contextEntityTypeAdapter: JsonAdapter<AgendaSource> = moshi.adapter(AgendaSource::class.java, emptySet(), "contextEntityType")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NoteResponse {
        reader.beginObject()
        var id: String? = null
        var entityId: String? = null
        var noteText: String? = null
        var uiVersion: Int? = null
        var contextId: String? = null
        var contextEntityType: AgendaSource? = null
        while (reader.hasNext()) {
            // Unlisted keys get -1 and are skipped; duplicated keys overwrite, so the last value
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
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
                    noteText = stringAdapter.fromJson(reader)
                    if (noteText == null) {
                        throw Util.unexpectedNull("noteText", "noteText", reader)
                    }
                }
                3 -> {
                    // A fractional or out-of-range number fails inside intAdapter with a
                    // JsonDataException before the null check below is reached.
                    uiVersion = intAdapter.fromJson(reader)
                    // Only an explicit JSON null reaches this throw; an absent uiVersion is caught
                    // after the loop instead.
                    if (uiVersion == null) {
                        throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                    }
                }
                4 -> {
                    contextId = stringAdapter.fromJson(reader)
                    if (contextId == null) {
                        throw Util.unexpectedNull("contextId", "contextId", reader)
                    }
                }
                5 -> {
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
        // The closing brace is consumed before validation. The checks below then run in property
        // order and report the first absent key.
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (entityId == null) {
            throw Util.missingProperty("entityId", "entityId", reader)
        }
        if (noteText == null) {
            throw Util.missingProperty("noteText", "noteText", reader)
        }
        if (uiVersion == null) {
            throw Util.missingProperty("uiVersion", "uiVersion", reader)
        }
        // The null check above lets uiVersion be copied into a non-null Int local, which is what
        // the constructor receives.
        val localUiVersion: Int = uiVersion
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
        return NoteResponse(
            id = id,
            entityId = entityId,
            noteText = noteText,
            uiVersion = localUiVersion,
            contextId = contextId,
            contextEntityType = contextEntityType,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: NoteResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("entityId")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("noteText")
        stringAdapter.toJson(writer, value.noteText)
        writer.name("uiVersion")
        // The Int is written through intAdapter as a plain JSON number, mirroring how fromJson
        // reads it.
        intAdapter.toJson(writer, value.uiVersion)
        writer.name("contextId")
        stringAdapter.toJson(writer, value.contextId)
        writer.name("contextEntityType")
        contextEntityTypeAdapter.toJson(writer, value.contextEntityType)
        writer.endObject()
    }

    /**
     * 34 is the exact length: 20 for GeneratedJsonAdapter, 12 for NoteResponse and 2 for the
     * parentheses.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter").append('(').append("NoteResponse").append(')')
    }
}
