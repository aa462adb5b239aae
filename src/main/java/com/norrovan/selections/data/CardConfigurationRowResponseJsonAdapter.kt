/*
 * Converts CardConfigurationRowResponse to and from a JSON object with the keys displayOrder and
 * columns. fromJson reads the keys in any order and hands the columns array to an adapter for a
 * list of CardConfigurationColumnResponse, which parses each column. A key that is null or absent
 * throws. toJson writes displayOrder and then columns.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CardConfigurationRowResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardConfigurationRowResponse>() {

    /**
     * displayOrder is index 0 and columns is index 1. These indices drive the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayOrder", "columns")

    private val displayOrderAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "displayOrder")

    /**
     * The list type is built at runtime because a generic List has no Class of its own. Each
     * element goes through the column type's adapter.
     */
    private val columnsAdapter: JsonAdapter<List<CardConfigurationColumnResponse>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CardConfigurationColumnResponse::class.java
        ),
        emptySet(),
        "columns"
    )

    override fun fromJson(reader: JsonReader): CardConfigurationRowResponse {
        var displayOrder: Int? = null
        var columns: List<CardConfigurationColumnResponse>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null for displayOrder throws at once, naming the field, rather than leaving
                // the local null.
                0 -> displayOrder = displayOrderAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayOrder", "displayOrder", reader)

                1 -> columns = columnsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("columns", "columns", reader)

                else -> {
                    // Unknown keys such as a future field are skipped whole, value included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // {"displayOrder":2} without columns throws missingProperty for columns, and
        // {"columns":[]} throws for displayOrder. An empty array is accepted and gives an empty
        // list.
        return CardConfigurationRowResponse(
            displayOrder = displayOrder ?: throw Util.missingProperty(
                "displayOrder",
                "displayOrder",
                reader
            ),
            columns = columns ?: throw Util.missingProperty("columns", "columns", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CardConfigurationRowResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value.displayOrder)

        writer.name("columns")
        columnsAdapter.toJson(writer, value.columns)

        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CardConfigurationRowResponse")
        append(')')
    }
}
