/*
 * Turns SelectionShortListCreateRequest into the JSON object with keys by and bookmarked, and
 * back. One String adapter serves both fields. fromJson collects them in any key order, drops
 * unknown keys and fails if either is null or missing.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated Moshi adapter for Selection API models. */
class SelectionShortListCreateRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectionShortListCreateRequest>() {
    /**
     * Index 0 is by, the shortlister, and index 1 is bookmarked, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("by", "bookmarked")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "shortListedByNorleVikId")

    override fun fromJson(reader: JsonReader): SelectionShortListCreateRequest {
        reader.beginObject()
        var shortListedByNorleVikId: String? = null
        var shortListedNorleVikId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"by":"a","bookmarked":"b"} this branch sets shortListedByNorleVikId to a
                // and branch 1 sets shortListedNorleVikId to b, while {"by":null} throws here.
                0 -> shortListedByNorleVikId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "shortListedByNorleVikId",
                        "by",
                        reader
                    )
                1 -> shortListedNorleVikId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "shortListedNorleVikId",
                        "bookmarked",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws with the property name and its JSON key, so {"by":"a"} on its
        // own fails on bookmarked.
        return SelectionShortListCreateRequest(
            shortListedByNorleVikId = shortListedByNorleVikId ?: throw Util.missingProperty(
                "shortListedByNorleVikId",
                "by",
                reader
            ),
            shortListedNorleVikId = shortListedNorleVikId ?: throw Util.missingProperty(
                "shortListedNorleVikId",
                "bookmarked",
                reader
            )
        )
    }

    /**
     * Output keys come from the Json annotations, not from the property names, so the written
     * object uses by and bookmarked.
     */
    override fun toJson(writer: JsonWriter, request: SelectionShortListCreateRequest?) {
        if (request == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("by")
        stringAdapter.toJson(writer, request.shortListedByNorleVikId)
        writer.name("bookmarked")
        stringAdapter.toJson(writer, request.shortListedNorleVikId)
        writer.endObject()
    }

    /**
     * Capacity 53 is the exact result length: 21 for the prefix, 31 for the name and 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("SelectionShortListCreateRequest").append(')') }
}
