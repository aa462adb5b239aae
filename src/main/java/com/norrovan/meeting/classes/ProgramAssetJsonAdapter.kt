/*
 * Converts ProgramAsset to and from a JSON object with four required keys: id, name, url and
 * contentType. fromJson gathers the keys in any order into nullable locals. It fails fast on a
 * JSON null and skips unrecognized keys. After the closing brace it rejects any key that never
 * appeared. toJson writes the four keys in the order listed.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.feedback.AssetContentType

class ProgramAssetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProgramAsset>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "url",
        "contentType"
    )

    /**
     * Serves id, name and url. Each of those branches turns a JSON null from this adapter into an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val contentTypeAdapter: JsonAdapter<AssetContentType> = moshi.adapter(
        AssetContentType::class.java,
        emptySet(),
        "contentType"
    )

    override fun fromJson(reader: JsonReader): ProgramAsset {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        var url: String? = null
        var contentType: AssetContentType? = null

        // For input whose url is null and which lists url before contentType, the url branch
        // throws before contentType is read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                3 -> contentType = contentTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contentType", "contentType", reader)
                -1 -> {
                    // Both the name and the value must be skipped, because selectName leaves an
                    // unmatched name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All four checks run after endObject, so a missing key is reported only once the object
        // has been fully consumed.
        return ProgramAsset(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            contentType = contentType ?: throw Util.missingProperty("contentType", "contentType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProgramAsset?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        writer.name("contentType")
        contentTypeAdapter.toJson(writer, value.contentType)

        writer.endObject()
    }

    /**
     * Produces GeneratedJsonAdapter(ProgramAsset), which is 21 + 12 + 1 = 34 characters, matching
     * the starting capacity.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("ProgramAsset")
        append(')')
    }
}
