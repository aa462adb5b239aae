/*
 * Converts AssetUploadResponse to and from JSON. fromJson reads properties in any order into
 * nullable locals and throws on an explicit null for any of the four required fields (id,
 * displayOrder, url, contentType). It lets contextId, name and type stay null and skips unknown
 * names. After the object closes it reports the first required field still missing, then builds
 * the response with the primary constructor; toJson writes all seven properties in declaration
 * order.
 */
package com.norrovan.formbuilder.welvira.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssetUploadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssetUploadResponse>() {
    /**
     * selectName returns the position in this list, from 0 for id to 6 for contentType, and the
     * when below relies on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "displayOrder",
            "contextId", "name", "type", "url", "contentType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "displayOrder")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contextId")

    override fun fromJson(reader: JsonReader): AssetUploadResponse {
        var result: AssetUploadResponse
        reader.beginObject()

        var id: String? = null
        // Nullable here, unlike the property, so that null can mean not yet seen; 0 would be a
        // valid order.
        var displayOrder: Int? = null
        var contextId: String? = null
        var name: String? = null
        var type: String? = null
        var url: String? = null
        var contentType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    displayOrder = intAdapter.fromJson(reader)
                    if (displayOrder == null) throw Util.unexpectedNull("displayOrder",
                        "displayOrder", reader)
                }
                // Optional fields accept a JSON null and keep null when absent, so they never
                // raise an error.
                2 -> contextId = nullableStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> type = nullableStringAdapter.fromJson(reader)
                5 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) throw Util.unexpectedNull("url", "url", reader)
                }
                6 -> {
                    contentType = stringAdapter.fromJson(reader)
                    if (contentType == null) throw Util.unexpectedNull("contentType",
                        "contentType", reader)
                }
                -1 -> {
                    /* Unknown name, skip it. */
                    reader.skipName()
                    // Consuming both name and value keeps the reader aligned for the next
                    // property.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so keys in any order count; when several are missing,
        // the first in this sequence is reported.
        if (id == null) throw Util.missingProperty("id", "id", reader)

        if (displayOrder == null) throw Util.missingProperty("displayOrder",
            "displayOrder", reader)

        if (url == null) throw Util.missingProperty("url", "url", reader)

        if (contentType == null) throw Util.missingProperty("contentType", "contentType", reader)

        // Past the checks above, every required local is non-null, so smart casts let them be
        // passed directly.
        result = AssetUploadResponse(id, displayOrder, contextId, name, type, url,
            contentType)
        return result
    }

    override fun toJson(writer: JsonWriter, value: AssetUploadResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("displayOrder")
        intAdapter.toJson(writer, value.displayOrder)

        // Nullable properties are passed to the writer as nulls, so their keys appear only when
        // the writer serializes nulls.
        writer.name("contextId")
        nullableStringAdapter.toJson(writer, value.contextId)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        writer.name("contentType")
        stringAdapter.toJson(writer, value.contentType)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 41 equals the output length: 21 for the prefix, 19 for the class name and 1 for
        // the parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("AssetUploadResponse").append(')')
        }
    }
}
