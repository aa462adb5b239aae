/*
 * Converts ParticipantUpdateTimeslotRequest to and from a JSON object with Moshi. Reading walks
 * the object's keys once and matches each against four option names. It keeps non-null values in
 * nullable locals and builds the data class only after the object closes, so every key is required
 * but key order doesn't matter. Writing emits the four keys in a fixed order through the same
 * per-type adapters the reader uses, so its output reads back through fromJson.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ParticipantUpdateTimeslotRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParticipantUpdateTimeslotRequest>() {
    /**
     * Key order here fixes the indices selectName returns: 0 norleVikId, 1 selectedTimeSlots, 2
     * optedOutTimeSlots, 3 uiVersion. Reordering these strings without changing the when branches
     * in fromJson would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("norleVikId", "selectedTimeSlots", "optedOutTimeSlots", "uiVersion")

    private val norleVikIdAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "norleVikId",
        )

    /**
     * Both list fields share the type List<String>, so this one adapter reads and writes
     * selectedTimeSlots and optedOutTimeSlots alike.
     */
    private val selectedTimeSlotsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "selectedTimeSlots",
        )

    /**
     * Resolved for the primitive int type, so a value that isn't a whole number in int range makes
     * the read fail inside this adapter.
     */
    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "uiVersion",
        )

    /**
     * The capacity of 54 is the exact length of the result: a 21-char prefix, the 32-char class
     * name and one closing paren.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("ParticipantUpdateTimeslotRequest")
        append(')')
    }

    /**
     * Never returns a partial object. A JSON null for a known key throws at once through
     * unexpectedNull, and a key that never appears throws through missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): ParticipantUpdateTimeslotRequest {
        reader.beginObject()
        var norleVikId: String? = null
        var selectedTimeSlots: List<String>? = null
        var optedOutTimeSlots: List<String>? = null
        var uiVersion: Int? = null
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped, name and value, so extra fields don't
            // break parsing. A key repeated within the object simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    norleVikId = norleVikIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "norleVikId",
                        "norleVikId",
                        reader,
                    )
                1 ->
                    selectedTimeSlots = selectedTimeSlotsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "selectedTimeSlots",
                        "selectedTimeSlots",
                        reader,
                    )
                2 ->
                    optedOutTimeSlots = selectedTimeSlotsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "optedOutTimeSlots",
                        "optedOutTimeSlots",
                        reader,
                    )
                3 ->
                    uiVersion = uiVersionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "uiVersion",
                        "uiVersion",
                        reader,
                    )
            }
        }
        reader.endObject()
        // Required-field checks run only here, once the whole object has been consumed. For
        // example, an object with three of the four keys fails on the absent one, and no request
        // is built.
        return ParticipantUpdateTimeslotRequest(
            norleVikId = norleVikId
                ?: throw Util.missingProperty("norleVikId", "norleVikId", reader),
            selectedTimeSlots = selectedTimeSlots
                ?: throw Util.missingProperty("selectedTimeSlots", "selectedTimeSlots", reader),
            optedOutTimeSlots = optedOutTimeSlots
                ?: throw Util.missingProperty("optedOutTimeSlots", "optedOutTimeSlots", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ParticipantUpdateTimeslotRequest?) {
        // A null top-level value throws rather than writing JSON null, so callers that need nulls
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order regardless of the order in which they were read.
        writer.beginObject()
        writer.name("norleVikId")
        norleVikIdAdapter.toJson(writer, value.norleVikId)
        writer.name("selectedTimeSlots")
        selectedTimeSlotsAdapter.toJson(writer, value.selectedTimeSlots)
        writer.name("optedOutTimeSlots")
        selectedTimeSlotsAdapter.toJson(writer, value.optedOutTimeSlots)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }
}
