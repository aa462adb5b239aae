/*
 * Reads and writes a VideoConfiguration as a JSON object with one required boolean key,
 * blurVideoBackground, through Moshi's boolean adapter. Reading takes keys in any order, skips
 * unknown ones and builds the object only after endObject; writing emits the single key.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<VideoConfiguration>() {

    private val options: JsonReader.Options = JsonReader.Options.of("blurVideoBackground")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "blurVideoBackground")

    override fun fromJson(reader: JsonReader): VideoConfiguration {
        var blurVideoBackground: Boolean? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key; a repeated key
            // overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    blurVideoBackground = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blurVideoBackground", "blurVideoBackground", reader)
                }
            }
        }

        reader.endObject()

        // An absent key throws missingProperty here, while an explicit JSON null has already
        // thrown unexpectedNull above.
        return VideoConfiguration(blurVideoBackground ?: throw Util.missingProperty("blurVideoBackground", "blurVideoBackground", reader))
    }

    override fun toJson(writer: JsonWriter, value: VideoConfiguration?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("blurVideoBackground")
        booleanAdapter.toJson(writer, value.blurVideoBackground)
        writer.endObject()
    }


    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("VideoConfiguration").append(')') }
}
