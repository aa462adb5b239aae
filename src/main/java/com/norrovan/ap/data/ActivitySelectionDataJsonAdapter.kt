/*
 * Converts ActivitySelectionData to and from a JSON object with the keys "id", "uiVersion" and
 * "participantTimeSlots", which map to selectionId, uiVersion and selectedTimeSlotIds. Each value
 * is passed to one of three child adapters obtained from the Moshi instance at construction. Every
 * field may be absent, so decoding never fails for a missing key.
 */
package com.norrovan.ap.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ActivitySelectionDataJsonAdapter(moshi: Moshi) : JsonAdapter<ActivitySelectionData>() {
    /**
     * The index of each name here must match the numeric branches in fromJson: 0 is id, 1 is
     * uiVersion and 2 is participantTimeSlots.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uiVersion", "participantTimeSlots")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "selectionId")

    /**
     * The boxed Integer class is used so that a JSON null or a missing uiVersion can stay null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "uiVersion")

    private val stringSetAdapter: JsonAdapter<Set<String>?> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
            "selectedTimeSlotIds")

    /**
     * Any key that is not read keeps its null default. If a key appears twice, the later value
     * overwrites the earlier one. Unknown keys are skipped together with their values.
     */
    override fun fromJson(reader: JsonReader): ActivitySelectionData {
        var selectionId: String? = null
        var uiVersion: Int? = null
        var selectedTimeSlotIds: Set<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> selectionId = stringAdapter.fromJson(reader)
                1 -> uiVersion = integerAdapter.fromJson(reader)
                2 -> selectedTimeSlotIds = stringSetAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActivitySelectionData(
            selectionId,
            uiVersion,
            selectedTimeSlotIds
        )
    }

    /**
     * All three keys are always written in a fixed order, even when a property is null. How a null
     * value is then rendered is left to the child adapter.
     */
    override fun toJson(writer: JsonWriter, value: ActivitySelectionData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.selectionId)

        writer.name("uiVersion")
        integerAdapter.toJson(writer, value.uiVersion)

        writer.name("participantTimeSlots")
        stringSetAdapter.toJson(writer, value.selectedTimeSlotIds)

        writer.endObject()
    }

    /**
     * The capacity of 43 is only a sizing hint for the builder and does not limit the text.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ActivitySelectionData").append(')')
    }
}
