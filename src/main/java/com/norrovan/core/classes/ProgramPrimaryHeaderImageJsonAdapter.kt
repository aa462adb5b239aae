/*
 * Reads and writes a ProgramPrimaryHeaderImage as a JSON object with one optional url key, using
 * Moshi's streaming reader and writer. fromJson walks the object's keys, hands a matched url to
 * the nested String adapter and skips any other key; toJson writes the same one-key shape back.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProgramPrimaryHeaderImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProgramPrimaryHeaderImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val urlAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): ProgramPrimaryHeaderImage {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An absent or null url leaves url null, and a repeated url key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    url = urlAdapter.fromJson(reader)
                }

                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so the name must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProgramPrimaryHeaderImage(url = url)
    }

    override fun toJson(
        writer: JsonWriter,
        value: ProgramPrimaryHeaderImage?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProgramPrimaryHeaderImage)"
}
