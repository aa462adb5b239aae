/*
 * Reads the single required id key into SelectionShortListCreateResponse.shortListId and writes it
 * back under id. Any other keys in the object are skipped, so extra fields do not break parsing.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated Moshi adapter for Selection API models. */
class SelectionShortListCreateResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectionShortListCreateResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "shortListId")

    override fun fromJson(reader: JsonReader): SelectionShortListCreateResponse {
        reader.beginObject()
        var shortListId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id throws unexpectedNull at once, while an absent id is caught after
                // endObject by missingProperty.
                0 -> shortListId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shortListId", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SelectionShortListCreateResponse(
            shortListId = shortListId
                ?: throw Util.missingProperty("shortListId", "id", reader)
        )
    }

    /**
     * A null response is refused outright; callers that need null output must wrap this adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, response: SelectionShortListCreateResponse?) {
        if (response == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, response.shortListId)
        writer.endObject()
    }

    /**
     * Capacity 54 is exact: a 21-character prefix, a 32-character name and the closing bracket.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("SelectionShortListCreateResponse").append(')') }
}
