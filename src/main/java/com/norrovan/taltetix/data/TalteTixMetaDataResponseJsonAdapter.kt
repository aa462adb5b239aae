/*
 * Reads and writes TalteTixMetaDataResponse as one flat JSON object, where sponsorShip sits beside
 * the metadata keys and there is no nested metaData object. fromJson reads the metadata from a
 * peeked copy of the reader, then walks the real reader only for sponsorShip. toJson writes
 * sponsorShip followed by each metadata field, using its own copies of the field adapters. A bit
 * mask records which defaulted parameters were supplied. It chooses between the plain constructor
 * and the Kotlin default-arguments constructor.
 */
package com.norrovan.taltetix.data

import agenda.items.MetaType
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class TalteTixMetaDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TalteTixMetaDataResponse>() {
    /**
     * Only sponsorShip is matched on the main pass; every other key, including all metadata keys,
     * falls to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sponsorShip")

    private val sponsorShipAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "sponsorShip")

    private val metaDataAdapter: JsonAdapter<TalteTixMetaData> =
        moshi.adapter(TalteTixMetaData::class.java, emptySet(), "metaData")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val typeAdapter: JsonAdapter<MetaType> = moshi.adapter(MetaType::class.java, emptySet(),
        "type")

    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val displayOrderAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "displayOrder")

    /**
     * The reflected default-arguments constructor is cached after first use; Volatile makes a
     * stored value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TalteTixMetaDataResponse>? = null

    override fun fromJson(reader: JsonReader): TalteTixMetaDataResponse {
        // All bits start set, meaning every defaulted parameter is absent; bit 0 stands for
        // sponsorShip.
        var mask0 = -1
        var sponsorShip: List<String>? = null
        // The metadata fields sit flat in the same JSON object, so they are read from a peeked copy
        val metaDataPeeked = reader.peekJson()
        // The peeked reader consumes nothing from reader, so the main pass below still starts at
        // the object's opening brace.
        val metaData = metaDataAdapter.fromJson(metaDataPeeked) ?:
        throw Util.unexpectedNull("metaData", "metaData", metaDataPeeked)
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sponsorShip = sponsorShipAdapter.fromJson(reader)
                    // Cleared even when the value is JSON null, so {"sponsorShip": null} yields
                    // mask -2 and a null list rather than the empty default.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was present, so the plain constructor is enough
        if (mask0 == -2) {
            return TalteTixMetaDataResponse(sponsorShip, metaData)
        }
        // Reached only when sponsorShip was absent (mask -1); the synthetic constructor sees bit 0
        // set and substitutes emptyList().
        val localConstructor: Constructor<TalteTixMetaDataResponse>? = constructorRef
        return if (localConstructor == null) {
            // The parameter types follow the Kotlin default-arguments signature: the two
            // properties, an int mask and the marker type, for which null is passed.
            val constructor =
                TalteTixMetaDataResponse::class.java.getDeclaredConstructor(List::class.java,
                    TalteTixMetaData::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            constructor.newInstance(sponsorShip, metaData, mask0, null)
        } else {
            localConstructor.newInstance(sponsorShip, metaData, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TalteTixMetaDataResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Metadata fields are written flat after sponsorShip, so the output has the shape that
        // fromJson reads.
        writer.beginObject()
        writer.name("sponsorShip")
        sponsorShipAdapter.toJson(writer, value.sponsorShip)
        writer.name("id")
        idAdapter.toJson(writer, value.metaData.id)
        writer.name("type")
        typeAdapter.toJson(writer, value.metaData.type)
        writer.name("title")
        titleAdapter.toJson(writer, value.metaData.title)
        writer.name("infoUrl")
        titleAdapter.toJson(writer, value.metaData.titleUrl)
        writer.name("description")
        titleAdapter.toJson(writer, value.metaData.description)
        writer.name("imageLocation")
        titleAdapter.toJson(writer, value.metaData.imageUrl)
        writer.name("color")
        titleAdapter.toJson(writer, value.metaData.color)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value.metaData.displayOrder)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TalteTixMetaDataResponse").append(')')
    }
}
