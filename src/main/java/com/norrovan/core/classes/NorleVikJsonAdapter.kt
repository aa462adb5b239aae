/*
 * Converts NorleVik to and from a JSON object with the keys id, uiVersion and norleVikType.
 * fromJson walks the object once, matches each key against options by index and passes the value
 * to that property's adapter. The three holders stay null until their key is seen, and the object
 * is built only after endObject. toJson writes the same three keys in the same order, so its
 * output reads back through fromJson. The member adapters are fetched from moshi once at
 * construction and reused on every call.
 */
package com.norrovan.core.classes

import app.event.model.ParticipantType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes NorleVik; every property is required, so no defaults constructor is
 * needed.
 */
@OptIn(ExperimentalStdlibApi::class)
class NorleVikJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NorleVik>() {
    /**
     * Key order fixes the indices that selectName returns: 0 is id, 1 is uiVersion and 2 is
     * norleVikType. Reordering these strings requires renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "uiVersion",
            "norleVikType",
        )

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "id",
        )

    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType,
            emptySet(),
            "uiVersion",
        )

    private val typeAdapter: JsonAdapter<ParticipantType> =
        moshi.adapter<ParticipantType>(
            ParticipantType::class.java,
            emptySet(),
            "type",
        )

    override fun fromJson(reader: JsonReader): NorleVik {
        var id: String? = null
        var uiVersion: Int? = null
        var type: ParticipantType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. An explicit JSON
            // null fails at once with unexpectedNull, while an absent key is caught only when the
            // object is built after endObject.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is skipped together with its whole value, so extra
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id =
                        idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                1 -> {
                    uiVersion =
                        uiVersionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "uiVersion",
                                "uiVersion",
                                reader,
                            )
                }

                2 -> {
                    // Error messages name the Kotlin property and the JSON key separately, here
                    // type and norleVikType.
                    type =
                        typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "type",
                                "norleVikType",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        return NorleVik(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
            type = type ?: throw Util.missingProperty("type", "norleVikType", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NorleVik?,
    ) {
        // Null input is refused rather than written as JSON null; to write null, wrap the adapter
        // in nullSafe as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.name("norleVikType")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Capacity is only the builder's starting size; the result is always the fixed text
     * GeneratedJsonAdapter(NorleVik).
     */
    override fun toString(): String =
        buildString(capacity = 40) {
            append("GeneratedJsonAdapter(").append("NorleVik").append(')')
        }
}
