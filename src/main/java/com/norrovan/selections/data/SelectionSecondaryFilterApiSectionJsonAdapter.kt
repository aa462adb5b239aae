/*
 * Reads and writes SelectionSecondaryFilterApiSection as a JSON object for Moshi. fromJson fills
 * four nullable locals as keys arrive in any order and skips unknown keys. Only after endObject
 * does it check that every field was seen, since all four are required. toJson writes them in a
 * fixed order: id, displayOrder, displayLabel, renderType.
 */
package com.norrovan.selections.data

import com.norrovan.profile.edit.data.FieldType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated Moshi adapter for Selection API models. */
class SelectionSecondaryFilterApiSectionJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectionSecondaryFilterApiSection>() {
    /**
     * Positions in this list are the branch numbers in fromJson: 0 id, 1 displayOrder, 2
     * displayLabel, 3 renderType.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "displayOrder", "displayLabel", "renderType")

    /**
     * Shared by id and displayLabel, since both are plain strings.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val displayOrderAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "displayOrder")

    /**
     * Turning the renderType text into a FieldType is left to whatever adapter this Moshi instance
     * returns for that type.
     */
    private val renderTypeAdapter: JsonAdapter<FieldType> =
        moshi.adapter(FieldType::class.java, emptySet(), "renderType")

    override fun fromJson(reader: JsonReader): SelectionSecondaryFilterApiSection {
        reader.beginObject()
        var id: String? = null
        var displayOrder: Int? = null
        var displayLabel: String? = null
        var renderType: FieldType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> displayOrder = displayOrderAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayOrder", "displayOrder", reader)
                2 -> displayLabel = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayLabel", "displayLabel", reader)
                // A null renderType is rejected; unexpectedNull takes the Kotlin property name
                // first, then the JSON name.
                3 -> renderType = renderTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("renderType", "renderType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader on the next name, so the loop
                    // stays aligned on name-value pairs.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws missingProperty for the first required field still null, checked in declaration
        // order.
        return SelectionSecondaryFilterApiSection(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            displayOrder = displayOrder
                ?: throw Util.missingProperty("displayOrder", "displayOrder", reader),
            displayLabel = displayLabel
                ?: throw Util.missingProperty("displayLabel", "displayLabel", reader),
            renderType = renderType
                ?: throw Util.missingProperty("renderType", "renderType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, section: SelectionSecondaryFilterApiSection?) {
        if (section == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, section.id)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, section.displayOrder)
        writer.name("displayLabel")
        idAdapter.toJson(writer, section.displayLabel)
        writer.name("renderType")
        renderTypeAdapter.toJson(writer, section.renderType)
        writer.endObject()
    }

    /**
     * Capacity 56 is the exact length: 21 characters of prefix, 34 of type name and one bracket.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("SelectionSecondaryFilterApiSection").append(')') }
}
