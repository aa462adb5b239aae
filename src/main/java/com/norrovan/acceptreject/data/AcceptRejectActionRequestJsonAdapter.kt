/*
 * Converts AcceptRejectActionRequest to and from a JSON object with six keys, where the property
 * participationId travels under the JSON name "id". fromJson walks the object once, matching each
 * key against the options table and decoding its value with a per-type adapter taken from the
 * Moshi instance at construction. toJson writes the same six keys in a fixed order through the
 * same adapters. Every property is required and non-null in both directions.
 */
package com.norrovan.acceptreject.data

import agenda.AgendaType
import participation.ParticipationStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AcceptRejectActionRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AcceptRejectActionRequest>() {
    /**
     * The order of keys here fixes the index that selectName returns, so the when branches in
     * fromJson must follow it; inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "eventParticipantId",
            "programId",
            "programAgendaType",
            "uiVersion",
            "status",
        )

    /**
     * One String adapter serves id, eventParticipantId and programId for both reading and writing;
     * the last argument is only the field name Moshi reports if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "participationId",
        )

    private val programAgendaTypeAdapter: JsonAdapter<AgendaType> =
        moshi.adapter(
            AgendaType::class.java,
            emptySet(),
            "programAgendaType",
        )

    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "uiVersion",
        )

    private val statusAdapter: JsonAdapter<ParticipationStatus> =
        moshi.adapter(
            ParticipationStatus::class.java,
            emptySet(),
            "status",
        )

    /**
     * Capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(")
            append("AcceptRejectActionRequest")
            append(')')
        }

    override fun fromJson(reader: JsonReader): AcceptRejectActionRequest {
        reader.beginObject()
        // Each slot stays null until its key is read, which is how a missing key is told apart
        // after the loop.
        var participationId: String? = null
        var eventParticipantId: String? = null
        var programId: String? = null
        var programAgendaType: AgendaType? = null
        var uiVersion: Int? = null
        var status: ParticipationStatus? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once with unexpectedNull, naming both the property and
                // the JSON key "id"; a repeated key simply overwrites the earlier value.
                0 -> {
                    participationId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("participationId", "id", reader)
                }

                1 -> {
                    eventParticipantId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)
                }

                2 -> {
                    programId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("programId", "programId", reader)
                }

                3 -> {
                    programAgendaType =
                        programAgendaTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("programAgendaType", "programAgendaType", reader)
                }

                4 -> {
                    uiVersion =
                        uiVersionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                }

                5 -> {
                    status =
                        statusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops a nested object or array whole, so an unknown key of any
                    // shape leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the object throws missingProperty here, so a request lacking status
        // fails even when the other five arrived.
        return AcceptRejectActionRequest(
            participationId =
                participationId
                    ?: throw Util.missingProperty("participationId", "id", reader),
            eventParticipantId =
                eventParticipantId
                    ?: throw Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
            programId =
                programId
                    ?: throw Util.missingProperty("programId", "programId", reader),
            programAgendaType =
                programAgendaType
                    ?: throw Util.missingProperty("programAgendaType", "programAgendaType", reader),
            uiVersion =
                uiVersion
                    ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
            status =
                status
                    ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AcceptRejectActionRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // participationId is written under "id", the same name fromJson reads, so a round trip
        // keeps the value.
        writer.name("id")
        stringAdapter.toJson(writer, value.participationId)
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.eventParticipantId)
        writer.name("programId")
        stringAdapter.toJson(writer, value.programId)
        writer.name("programAgendaType")
        programAgendaTypeAdapter.toJson(writer, value.programAgendaType)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
