/*
 * Reads SelectionActorDetails from a JSON object in any key order, skipping unknown keys, and
 * writes it back as an object with id first, then uiVersion. Both value adapters come from the
 * Moshi instance passed in, and fromJson checks that both keys were present only after the closing
 * brace.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Reads and writes SelectionActorDetails; id and uiVersion are required and may not be null. */
class SelectionActorDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionActorDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uiVersion")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * javaPrimitiveType returns a nullable Class, and it is never null for Int, so the !! only
     * narrows the type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "uiVersion")

    override fun fromJson(reader: JsonReader): SelectionActorDetails {
        var id: String? = null
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The order of the cases does not matter: the indices follow options (0 for id, 1 for
            // uiVersion), and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, so they must follow the constructor order id, uiVersion. A
        // missing uiVersion throws even though Int has a zero value, because the local starts as
        // null.
        return SelectionActorDetails(
            id ?: throw Util.missingProperty("id", "id", reader),
            uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SelectionActorDetails?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SelectionActorDetails)"
}
