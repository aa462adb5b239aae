/*
 * Converts CardConfigurationResponse to and from JSON. The Kotlin property type maps to the key
 * templateType, and rows maps to an array that the row adapter parses element by element. fromJson
 * collects both values in any order, skips unknown keys and throws if either value is null or
 * missing. toJson writes templateType first, then rows.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.selection2.CardConfigurationType

class CardConfigurationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardConfigurationResponse>() {

    /**
     * Index 0 is templateType and index 1 is rows, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("templateType", "rows")

    private val typeAdapter: JsonAdapter<CardConfigurationType> =
        moshi.adapter(CardConfigurationType::class.java, emptySet(), "type")

    /**
     * List<CardConfigurationRowResponse> has no Class object, so the element type is built with
     * Types.newParameterizedType. Moshi then uses the row type's adapter for each array element.
     */
    private val rowsAdapter: JsonAdapter<List<CardConfigurationRowResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CardConfigurationRowResponse::class.java
            ),
            emptySet(),
            "rows"
        )

    override fun fromJson(reader: JsonReader): CardConfigurationResponse {
        var type: CardConfigurationType? = null
        var rows: List<CardConfigurationRowResponse>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names both the Kotlin property (type) and the JSON key (templateType),
                // so messages show both spellings.
                0 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "templateType", reader)

                1 -> rows = rowsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rows", "rows", reader)

                else -> {
                    // Skipping keeps the reader in step for the next hasNext call.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Both fields are required. {"templateType":...} with no rows key throws missingProperty
        // for rows.
        return CardConfigurationResponse(
            type = type ?: throw Util.missingProperty("type", "templateType", reader),
            rows = rows ?: throw Util.missingProperty("rows", "rows", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CardConfigurationResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("templateType")
        typeAdapter.toJson(writer, value.type)

        writer.name("rows")
        rowsAdapter.toJson(writer, value.rows)

        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CardConfigurationResponse")
        append(')')
    }
}
