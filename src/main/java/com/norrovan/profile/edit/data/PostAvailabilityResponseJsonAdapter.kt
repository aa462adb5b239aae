/*
 * Reads and writes PostAvailabilityResponse as a JSON object with one required uiVersion key.
 * fromJson scans every key, skips unknown ones and keeps the last uiVersion it sees. It throws if
 * no uiVersion was found. toJson writes exactly that one key.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostAvailabilityResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PostAvailabilityResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uiVersion")

    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "uiVersion",
        )

    /**
     * 46 is the exact result length: a 21-char prefix, the 24-char class name and one paren.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("PostAvailabilityResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PostAvailabilityResponse {
        reader.beginObject()
        var uiVersion: Int? = null
        while (reader.hasNext()) {
            // selectName gives 0 for uiVersion and -1 for any other key, and those other keys are
            // skipped whole.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> uiVersion = uiVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
            }
        }
        reader.endObject()
        // Example: {"uiVersion":3,"x":1} yields PostAvailabilityResponse(3). An empty object {}
        // throws missingProperty here.
        return PostAvailabilityResponse(
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PostAvailabilityResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }
}
