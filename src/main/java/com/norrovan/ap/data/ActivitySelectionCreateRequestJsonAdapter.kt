/*
 * Converts ActivitySelectionCreateRequest to and from a JSON object whose three keys are all
 * required and non-null. fromJson collects the keys in any order into nullable locals, then raises
 * missingProperty for any absent key. toJson writes activityId, timeSlots and eventParticipantId
 * in that order.
 */
package com.norrovan.ap.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActivitySelectionCreateRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActivitySelectionCreateRequest>() {
    /**
     * Options order differs from the constructor: index 0 is activityId, 1 is timeSlots and 2 is
     * eventParticipantId, and the when branches in fromJson depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "activityId",
            "timeSlots",
            "eventParticipantId",
        )

    /**
     * One string adapter serves both activityId and eventParticipantId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "activityId",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "timeSlots",
        )

    override fun fromJson(reader: JsonReader): ActivitySelectionCreateRequest {
        var activityId: String? = null
        var timeSlots: List<String>? = null
        var eventParticipantId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three keys throws unexpectedNull immediately rather
                // than waiting for the missing-key check.
                0 ->
                    activityId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .unexpectedNull(
                                    "activityId",
                                    "activityId",
                                    reader,
                                )

                // The whole array goes through the list adapter; only a null list is rejected
                // here, and an empty array is accepted as an empty list.
                1 ->
                    timeSlots =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util
                                .unexpectedNull(
                                    "timeSlots",
                                    "timeSlots",
                                    reader,
                                )

                2 ->
                    eventParticipantId =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)

                -1 -> {
                    // Unknown keys are skipped name and value together, leaving the reader on the
                    // next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"activityId":"a","timeSlots":[]} reaches this point with eventParticipantId
        // null and throws missingProperty for it.
        return ActivitySelectionCreateRequest(
            activityId = activityId ?: throw Util.missingProperty("activityId", "activityId", reader),
            timeSlots = timeSlots ?: throw Util.missingProperty("timeSlots", "timeSlots", reader),
            eventParticipantId =
                eventParticipantId
                    ?: throw Util.missingProperty(
                        "eventParticipantId",
                        "eventParticipantId",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ActivitySelectionCreateRequest?,
    ) {
        // Null is rejected; wrap the adapter with nullSafe to emit JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activityId")
        stringAdapter.toJson(writer, value.activityId)
        writer.name("timeSlots")
        listOfStringAdapter.toJson(writer, value.timeSlots)
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.eventParticipantId)
        writer.endObject()
    }

    /**
     * Capacity 52 is 21 prefix characters, 30 for the class name and the closing parenthesis.
     */
    @Suppress("StringTemplateMigration")
    override fun toString(): String =
        buildString(52) {
            append("GeneratedJsonAdapter(").append("ActivitySelectionCreateRequest").append(')')
        }
}
