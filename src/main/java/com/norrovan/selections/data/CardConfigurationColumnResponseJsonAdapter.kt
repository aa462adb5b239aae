/*
 * Converts CardConfigurationColumnResponse to and from a JSON object with five keys. fromJson
 * walks the object once and matches each key to an index in options. It hands each value to an
 * adapter for that value's type and builds the object only after endObject, so the keys may come
 * in any order. id, displayLabel, displayOrder and renderType must be present and non-null, while
 * imageIconUrl may be absent or null. toJson writes the five keys in a fixed order.
 */
package com.norrovan.selections.data

import com.norrovan.profile.edit.data.FieldType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardConfigurationColumnResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardConfigurationColumnResponse>() {

    /**
     * The position of each name here is the branch number in fromJson's when. Reordering this list
     * without renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "displayLabel", "displayOrder", "renderType", "imageIconUrl")

    /**
     * One String adapter serves both id and displayLabel.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "displayOrder")

    private val renderTypeAdapter: JsonAdapter<FieldType> =
        moshi.adapter(FieldType::class.java, emptySet(), "renderType")

    /**
     * A separate adapter whose result is declared nullable, used only for imageIconUrl.
     */
    private val imageIconUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageIconUrl")

    override fun fromJson(reader: JsonReader): CardConfigurationColumnResponse {
        // Each local starts null, so after the loop a null required field means its key never
        // appeared. A key that is present with a JSON null has already thrown inside the loop.
        var id: String? = null
        var displayLabel: String? = null
        var displayOrder: Int? = null
        var renderType: FieldType? = null
        var imageIconUrl: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a key not listed there,
            // which falls to else.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> displayLabel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayLabel", "displayLabel", reader)

                2 -> displayOrder = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayOrder", "displayOrder", reader)

                3 -> renderType = renderTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("renderType", "renderType", reader)

                4 -> imageIconUrl =
                    imageIconUrlAdapter.fromJson(reader) // nullable, do not throw

                else -> {
                    // An unknown key is consumed along with its whole value, even a nested object,
                    // so extra fields in the response do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing required keys are caught here, after the whole object has been read. For
        // example, {"id":"a","displayLabel":"b","displayOrder":1} fails on renderType.
        return CardConfigurationColumnResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            displayLabel = displayLabel ?: throw Util.missingProperty(
                "displayLabel",
                "displayLabel",
                reader
            ),
            displayOrder = displayOrder ?: throw Util.missingProperty(
                "displayOrder",
                "displayOrder",
                reader
            ),
            renderType = renderType ?: throw Util.missingProperty("renderType", "renderType", reader),

            // imageIconUrl is nullable, null if missing or null
            imageIconUrl = imageIconUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: CardConfigurationColumnResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("displayLabel")
        stringAdapter.toJson(writer, value.displayLabel)

        writer.name("displayOrder")
        intAdapter.toJson(writer, value.displayOrder)

        writer.name("renderType")
        renderTypeAdapter.toJson(writer, value.renderType)

        writer.name("imageIconUrl")
        imageIconUrlAdapter.toJson(writer, value.imageIconUrl)

        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("CardConfigurationColumnResponse")
        append(')')
    }
}
