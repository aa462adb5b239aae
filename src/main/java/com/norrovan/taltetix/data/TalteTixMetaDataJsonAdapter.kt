/*
 * Converts TalteTixMetaData to and from a flat JSON object. fromJson gathers each known key into a
 * local variable, skips unknown ones, and builds the object once the reader closes it. Three JSON
 * keys differ from their property names: infoUrl fills titleUrl, imageLocation fills imageUrl and
 * displayOrder keeps its name.
 */
package com.norrovan.taltetix.data

import agenda.items.MetaType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * Reads and writes TalteTixMetaData; only id and type are required, the rest accept null or
 * absence.
 */
class TalteTixMetaDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TalteTixMetaData>() {
    /**
     * Index order must match the when branches in fromJson, and these names must match what toJson
     * writes, or round trips lose fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title",
        "infoUrl", "description", "imageLocation", "color", "displayOrder")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val typeAdapter: JsonAdapter<MetaType> = moshi.adapter(MetaType::class.java, emptySet(),
        "type")

    /**
     * One nullable String adapter serves title, infoUrl, description, imageLocation and color in
     * both directions.
     */
    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null displayOrder reads as null
     * instead of failing.
     */
    private val displayOrderAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "displayOrder")

    override fun fromJson(reader: JsonReader): TalteTixMetaData {
        reader.beginObject()
        var id: String? = null
        var type: MetaType? = null
        var title: String? = null
        var infoUrl: String? = null
        var description: String? = null
        var imageLocation: String? = null
        var color: String? = null
        var displayOrder: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id or type fails at once; an absent one fails after endObject, in the
                // constructor call.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // For the six optional fields, a missing key and an explicit null end the same
                // way: the value stays null.
                2 -> title = titleAdapter.fromJson(reader)
                3 -> infoUrl = titleAdapter.fromJson(reader)
                4 -> description = titleAdapter.fromJson(reader)
                5 -> imageLocation = titleAdapter.fromJson(reader)
                6 -> color = titleAdapter.fromJson(reader)
                7 -> displayOrder = displayOrderAdapter.fromJson(reader)
                -1 -> {
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // backupId is not a constructor parameter; it is derived from the parsed id inside the
        // class, so it never appears in the JSON.
        return TalteTixMetaData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title,
            titleUrl = infoUrl,
            description = description,
            imageUrl = imageLocation,
            color = color,
            displayOrder = displayOrder
        )
    }

    /**
     * Keys are written under their JSON names, so titleUrl goes out as infoUrl and imageUrl as
     * imageLocation, matching what fromJson expects.
     */
    override fun toJson(writer: JsonWriter, value: TalteTixMetaData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("infoUrl")
        titleAdapter.toJson(writer, value.titleUrl)
        writer.name("description")
        titleAdapter.toJson(writer, value.description)
        writer.name("imageLocation")
        titleAdapter.toJson(writer, value.imageUrl)
        writer.name("color")
        titleAdapter.toJson(writer, value.color)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value.displayOrder)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TalteTixMetaData").append(')')
    }
}
