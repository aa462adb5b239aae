/*
 * Reads and writes CreateShareSelectionResponse as a JSON object keyed "by", "to" and "id", where
 * only "id" must be present and non-null. Unknown names are skipped, and a repeated name keeps its
 * last value.
 */
package com.norrovan.selections.shareselections

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

class CreateShareSelectionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateShareSelectionResponse>() {
    /**
     * Index 0 is "by", 1 is "to" and 2 is "id".
     */
    private val jsonOptions: JsonReader.Options = JsonReader.Options.of("by", "to", "id")

    /**
     * Shared by both "by" and "to". Its results are stored without a null check, so a JSON null
     * leaves the property null.
     */
    private val sharedByNorleVikIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sharedByNorleVikId")

    private val selectionSharedIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "selectionSharedId")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CreateShareSelectionResponse {
        var sharedByNorleVikId: String? = null
        var sharedToNorleVikId: String? = null
        var selectionSharedId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(jsonOptions)) {
                // An absent "by" and a null "by" both give null. For example,
                // {"to":null,"id":"s1"} yields by=null, to=null, id=s1.
                0 -> sharedByNorleVikId = sharedByNorleVikIdAdapter.fromJson(
                    reader
                )

                1 -> sharedToNorleVikId = sharedByNorleVikIdAdapter.fromJson(
                    reader
                )

                // Only "id" is null-checked while reading; an absent "id" is caught after the loop
                // by missingProperty.
                2 -> selectionSharedId = selectionSharedIdAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "selectionSharedId",
                        "id",
                        reader
                    )

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreateShareSelectionResponse(
            sharedByNorleVikId = sharedByNorleVikId,
            sharedToNorleVikId = sharedToNorleVikId,
            selectionSharedId = selectionSharedId ?: throw missingProperty(
                "selectionSharedId",
                "id",
                reader
            )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CreateShareSelectionResponse?) {
        if (value == null) {
            // A null response is rejected rather than written as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("by")
        // The nullable by and to values go to the String adapter as they are. All three names are
        // written in the fixed order by, to, id.
        sharedByNorleVikIdAdapter.toJson(writer, value.sharedByNorleVikId)
        writer.name("to")
        sharedByNorleVikIdAdapter.toJson(writer, value.sharedToNorleVikId)
        writer.name("id")
        selectionSharedIdAdapter.toJson(writer, value.selectionSharedId)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("CreateShareSelectionResponse").append(')')
        }
    }
}
