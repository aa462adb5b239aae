/*
 * Converts NotifyOrgParticipantRequest to and from a JSON object with three required string ids.
 * fromJson stores each matched value in a local and builds the request only after the closing
 * brace, so every field must appear exactly as named. toJson emits the fields in the order
 * activityAgendaId, eventParticipantId, activityAdminId.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class NotifyOrgParticipantRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotifyOrgParticipantRequest>() {
    /**
     * Indexes 0, 1 and 2 here correspond to the when branches in fromJson, so both lists must
     * change together.
     */
    private val fieldOptions = JsonReader.Options.of(
        "activityAgendaId",
        "eventParticipantId",
        "activityAdminId",
    )

    /**
     * A single non-null string adapter is reused for all three ids.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "activityAgendaId")

    override fun fromJson(reader: JsonReader): NotifyOrgParticipantRequest {
        var activityAgendaId: String? = null
        var eventParticipantId: String? = null
        var activityAdminId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(fieldOptions)
            // A name outside fieldOptions returns -1. Skipping both the name and the value keeps
            // the reader aligned on the next property.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    // A JSON null throws at once, and a repeated name replaces the earlier value.
                    activityAgendaId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activityAgendaId", "activityAgendaId", reader)
                }

                1 -> {
                    eventParticipantId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)
                }

                2 -> {
                    activityAdminId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activityAdminId", "activityAdminId", reader)
                }

                else -> {}
            }
        }
        reader.endObject()
        // For example, input that has only activityAgendaId and activityAdminId fails here with a
        // missing-property error for eventParticipantId.
        return NotifyOrgParticipantRequest(
            activityAgendaId = activityAgendaId
                ?: throw Util.missingProperty("activityAgendaId", "activityAgendaId", reader),
            eventParticipantId = eventParticipantId
                ?: throw Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
            activityAdminId = activityAdminId
                ?: throw Util.missingProperty("activityAdminId", "activityAdminId", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NotifyOrgParticipantRequest?
    ) {
        // A null request throws before any output is produced, so nothing is written to the
        // writer.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activityAgendaId")
        stringAdapter.toJson(writer, value.activityAgendaId)
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.eventParticipantId)
        writer.name("activityAdminId")
        stringAdapter.toJson(writer, value.activityAdminId)
        writer.endObject()
    }

    /**
     * 49 is the length of the output: 21 for the prefix, 27 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NotifyOrgParticipantRequest").append(')')
    }
}
