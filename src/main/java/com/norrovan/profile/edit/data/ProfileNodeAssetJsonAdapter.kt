/*
 * Maps ProfileNodeAsset to and from a JSON object whose three keys must all be present and
 * non-null. Reading collects values into nullable locals in whatever order the keys arrive and
 * skips unknown keys. It checks for missing keys only after the object closes. Writing emits id,
 * url and displayOrder in that order.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileNodeAssetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfileNodeAsset>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "displayOrder")

    /**
     * Shared String adapter: it reads and writes both id and url, which is why no separate url
     * adapter exists.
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
     * 38 is the exact result length: a 21-char prefix, the 16-char class name and one paren.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("ProfileNodeAsset")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileNodeAsset {
        reader.beginObject()
        var id: String? = null
        var url: String? = null
        var displayOrder: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> url = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                2 ->
                    displayOrder = displayOrderAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayOrder", "displayOrder", reader)
            }
        }
        reader.endObject()
        // Example: {"url":"u","id":"a","displayOrder":2} builds ProfileNodeAsset("a","u",2)
        // despite the key order. Dropping displayOrder from that object throws missingProperty
        // here.
        return ProfileNodeAsset(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder", "displayOrder", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileNodeAsset?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("url")
        idAdapter.toJson(writer, value.url)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value.displayOrder)
        writer.endObject()
    }
}
