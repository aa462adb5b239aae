/*
 * Maps ImageIcon to and from a JSON object with one required key, url. fromJson skips every other
 * key, throws unexpectedNull for a null url and missingProperty for an absent one, and toJson
 * writes only that key.
 */
package com.norrovan.myinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ImageIconJsonAdapter(moshi: Moshi) :
    JsonAdapter<ImageIcon>() {
    /**
     * Only "url" is known, so selectName returns 0 for it and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "url",
        )

    private val urlAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "url",
        )

    override fun fromJson(
        reader: JsonReader,
    ): com.norrovan.myinfo.ImageIcon {
        reader.beginObject()

        // Stays null until the url key is read. If the key repeats, the last value wins.
        var url: String? = null

        while (reader.hasNext()) {
            when (
                reader.selectName(
                    options,
                )
            ) {
                0 -> {
                    url =
                        urlAdapter.fromJson(
                            reader,
                        )
                            ?: throw unexpectedNull(
                                "url",
                                "url",
                                reader,
                            )
                }

                -1 -> {
                    // Skipping the name and then its value moves the reader to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // url has no default, so there is no mask and no reflective path, and the constructor is
        // called directly.
        return com.norrovan.myinfo.ImageIcon(
            url = url ?: throw missingProperty("url", "url", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: com.norrovan.myinfo.ImageIcon?,
    ) {
        // Null is rejected, so callers that may hold null need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length: 21 characters for the prefix, 9 for ImageIcon and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(31) {
            append("GeneratedJsonAdapter(").append("ImageIcon").append(')')
        }
}
