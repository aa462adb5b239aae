/*
 * Reads and writes CreateShareSelectionRequest as a two-field JSON object keyed "by" and "to".
 * Both values must be non-null strings, and any other name is skipped.
 */
package com.norrovan.selections.shareselections

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

class CreateShareSelectionRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateShareSelectionRequest>() {
    /**
     * selectName returns 0 for "by" and 1 for "to", matching the when branches.
     */
    private val jsonOptions: JsonReader.Options = JsonReader.Options.of("by", "to")

    /**
     * One String adapter serves both properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sharedByNorleVikId")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CreateShareSelectionRequest {
        var sharedByNorleVikId: String? = null
        var sharedToNorleVikId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(jsonOptions)) {
                // A JSON null for "by" throws unexpectedNull naming both the property and the JSON
                // name. A repeated name keeps its last value.
                0 -> sharedByNorleVikId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "sharedByNorleVikId",
                        "by",
                        reader
                    )

                1 -> sharedToNorleVikId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "sharedToNorleVikId",
                        "to",
                        reader
                    )

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is caught only here: {"by":"a"} passes the loop and then fails with
        // missingProperty for sharedToNorleVikId.
        return CreateShareSelectionRequest(
            sharedByNorleVikId
                ?: throw missingProperty("sharedByNorleVikId", "by", reader),
            sharedToNorleVikId
                ?: throw missingProperty("sharedToNorleVikId", "to", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CreateShareSelectionRequest?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output order is fixed: "by" first, then "to".
        writer.name("by")
        stringAdapter.toJson(writer, value.sharedByNorleVikId)
        writer.name("to")
        stringAdapter.toJson(writer, value.sharedToNorleVikId)
        writer.endObject()
    }

    /**
     * The buildString argument only sets the initial capacity.
     */
    override fun toString(): String {
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("CreateShareSelectionRequest").append(')')
        }
    }
}
