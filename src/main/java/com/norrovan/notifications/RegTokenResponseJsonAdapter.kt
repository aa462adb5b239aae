/*
 * A Moshi adapter for RegTokenResponse. Neither field has a default, so no mask or reflective
 * constructor is needed. fromJson reads the two known keys, skips any others, and fails if either
 * key is missing or null. toJson writes both keys in a fixed order.
 */
package com.norrovan.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uiVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * The primitive int adapter rejects non-numeric values. An explicit null is turned into
     * unexpectedNull by the elvis below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "uiVersion")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("RegTokenResponse").append(')') }

    override fun fromJson(reader: JsonReader): RegTokenResponse {
        var id: String? = null
        // A nullable Int is used so that an absent key can be told apart from a real 0.
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)

                1 -> uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion",
                    "uiVersion", reader)
            }
        }
        reader.endObject()
        // Missing keys are reported only after the whole object has been consumed. If a key
        // repeats, the last value read wins.
        return RegTokenResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
        )
    }

    /**
     * A null value throws; callers that need to write null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RegTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value_.uiVersion)
        writer.endObject()
    }
}
