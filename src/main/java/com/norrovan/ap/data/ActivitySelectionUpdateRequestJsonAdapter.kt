/*
 * Reads and writes ActivitySelectionUpdateRequest as a JSON object with four required keys: "id",
 * "timeSlots", "eventParticipantId" and "uiVersion". fromJson collects the values into nullable
 * locals while it walks the object. It only builds the request after endObject, once it has
 * checked that each key was present. toJson writes the same four keys in a fixed order.
 */
package com.norrovan.ap.data

import com.squareup.moshi.Types

class ActivitySelectionUpdateRequestJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<ActivitySelectionUpdateRequest>() {
    private val options = com.squareup.moshi.JsonReader.Options.of(
        "id",
        "timeSlots",
        "eventParticipantId",
        "uiVersion"
    )
    /**
     * This one String adapter serves both "id" and "eventParticipantId".
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "selectionId")
    private val stringListAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "timeSlots"
    )
    /**
     * The primitive int class is used here because uiVersion is a required, non-null Int.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "uiVersion")

    /**
     * An explicit JSON null for any key throws unexpectedNull at once, while the reader is still
     * positioned on that value. Unknown keys are skipped. If a key appears twice, the last value
     * wins.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): ActivitySelectionUpdateRequest {
        var selectionId: String? = null
        var timeSlots: List<String>? = null
        var eventParticipantId: String? = null
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> selectionId = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("selectionId", "id", reader)
                1 -> timeSlots = stringListAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("timeSlots", "timeSlots", reader)
                2 -> eventParticipantId = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)
                3 -> uiVersion = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("uiVersion", "uiVersion", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor order, so only the first one is reported. For
        // example, {"id":"s1","timeSlots":[]} is missing both eventParticipantId and uiVersion,
        // and it fails naming eventParticipantId.
        return ActivitySelectionUpdateRequest(
            selectionId = selectionId ?: throw com.squareup.moshi.internal.Util.missingProperty("selectionId", "id", reader),
            timeSlots = timeSlots ?: throw com.squareup.moshi.internal.Util.missingProperty("timeSlots", "timeSlots", reader),
            eventParticipantId = eventParticipantId ?: throw com.squareup.moshi.internal.Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
            uiVersion = uiVersion ?: throw com.squareup.moshi.internal.Util.missingProperty("uiVersion", "uiVersion", reader)
        )
    }

    /**
     * A null request is rejected instead of being written as JSON null. Callers that need nulls
     * must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: ActivitySelectionUpdateRequest?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.selectionId)
        writer.name("timeSlots")
        stringListAdapter.toJson(writer, value.timeSlots)
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.eventParticipantId)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    override fun toString() = buildString(52) {
        append("GeneratedJsonAdapter(").append("ActivitySelectionUpdateRequest").append(')')
    }
}
