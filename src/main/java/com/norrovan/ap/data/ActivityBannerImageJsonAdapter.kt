/*
 * Reads and writes ActivityBannerImage as a JSON object with one optional "url" key. The string
 * value goes through an adapter fetched once from the supplied Moshi instance.
 */
package com.norrovan.ap.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActivityBannerImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActivityBannerImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "url",
        )

    override fun fromJson(reader: JsonReader): ActivityBannerImage {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "url" and -1 for any other key, so a missing or null "url"
            // leaves url null.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped name first, then value, so the reader stays aligned
                    // on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActivityBannerImage(
            url = url,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ActivityBannerImage?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * Capacity 41 matches the output exactly: 21 characters of prefix, 19 for the class name and
     * the closing parenthesis.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("ActivityBannerImage").append(')')
        }
}
