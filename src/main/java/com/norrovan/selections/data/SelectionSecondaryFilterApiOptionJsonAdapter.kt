/*
 * Converts SelectionSecondaryFilterApiOption to and from a JSON object for Moshi. fromJson reads
 * keys in any order and stores each in a nullable local, picked by the key's index in options. It
 * then checks the required fields and builds the model, while toJson writes all five fields in a
 * fixed order. The field adapters are fetched from the Moshi instance once, at construction, and
 * reused on every call. Options can nest, because childOptions is decoded through the adapter
 * Moshi gives for a list of this same model.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Generated Moshi adapter for Selection API models. */
class SelectionSecondaryFilterApiOptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectionSecondaryFilterApiOption>() {
    /**
     * Each name's position here is its branch number in fromJson, so reordering this list without
     * renumbering the branches sends values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "value", "displayOrder", "parentId", "childOptions")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val displayOrderAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "displayOrder")

    private val parentIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "parentId")

    private val childOptionsAdapter: JsonAdapter<List<SelectionSecondaryFilterApiOption>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SelectionSecondaryFilterApiOption::class.java
            ),
            emptySet(),
            "childOptions"
        )

    override fun fromJson(reader: JsonReader): SelectionSecondaryFilterApiOption {
        reader.beginObject()
        var id: String? = null
        var value_: String? = null
        var displayOrder: Int? = null
        var parentId: String? = null
        var childOptions: List<SelectionSecondaryFilterApiOption>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and a JSON null for id throws with
                // both the property and JSON names in the message.
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> value_ = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value_", "value", reader)
                2 -> displayOrder = displayOrderAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayOrder", "displayOrder", reader)
                // parentId and childOptions stay null without error when their key is missing or
                // its value is null.
                3 -> parentId = parentIdAdapter.fromJson(reader)
                4 -> childOptions = childOptionsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields that are still null here throw missingProperty; for example, an object
        // holding only id fails on value.
        return SelectionSecondaryFilterApiOption(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            value = value_ ?: throw Util.missingProperty("value_", "value", reader),
            displayOrder = displayOrder
                ?: throw Util.missingProperty("displayOrder", "displayOrder", reader),
            parentId = parentId,
            childOptions = childOptions
        )
    }

    override fun toJson(writer: JsonWriter, value_: SelectionSecondaryFilterApiOption?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("value")
        idAdapter.toJson(writer, value_.value)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value_.displayOrder)
        writer.name("parentId")
        parentIdAdapter.toJson(writer, value_.parentId)
        writer.name("childOptions")
        childOptionsAdapter.toJson(writer, value_.childOptions)
        writer.endObject()
    }

    /**
     * Capacity 55 is the exact length: 21 for the prefix, 33 for the type name and 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("SelectionSecondaryFilterApiOption").append(')') }
}
