/*
 * Reads and writes ProfileNodePdfAsset as a JSON object with four required keys. fromJson routes
 * each known key, by its index in options, to a typed adapter and skips the rest. It builds the
 * object only if all four were read. toJson writes the keys in declaration order. The three String
 * fields share one adapter in both directions.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileNodePdfAssetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfileNodePdfAsset>() {
    /**
     * Indices are 0 id, 1 url, 2 name and 3 displayOrder. The when branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "name", "displayOrder")

    /**
     * Used for id, url and name alike, since all three are String.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val displayOrderAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "displayOrder",
        )

    /**
     * 41 is the exact result length: a 21-char prefix, the 19-char class name and one paren.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ProfileNodePdfAsset")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileNodePdfAsset {
        reader.beginObject()
        var id: String? = null
        var url: String? = null
        var name: String? = null
        var displayOrder: Int? = null
        // A key that appears twice keeps its last value. A JSON null for any known key throws
        // immediately through unexpectedNull.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> url = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 ->
                    displayOrder = displayOrderAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayOrder", "displayOrder", reader)
            }
        }
        reader.endObject()
        // Example: {"id":"p","url":"u","name":"n"} throws missingProperty for displayOrder even
        // though three fields were read successfully.
        return ProfileNodePdfAsset(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder", "displayOrder", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileNodePdfAsset?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("url")
        idAdapter.toJson(writer, value.url)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value.displayOrder)
        writer.endObject()
    }
}
