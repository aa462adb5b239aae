/*
 * Reads and writes AddToScheduleCreateRequest as a flat JSON object of four string ids and two
 * AgendaSource values. fromJson matches each key against a fixed option table, stores the value in
 * a nullable local, skips unknown keys, and constructs the request only after all six keys have
 * appeared with non-null values. toJson emits the six keys in option-table order, using one shared
 * adapter for every string and one for both AgendaSource fields.
 */
package com.norrovan.bravano.data

import app.event.model.AgendaSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddToScheduleCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddToScheduleCreateRequest>() {

    /**
     * Table position is the selectName result: 0 programId, 1 timeSlotId, 2 and 3 the sender pair,
     * 4 and 5 the recipient pair; reordering it requires renumbering the when branches.
     */
    private val options: Options = Options.of("programId", "timeSlotId",
        "senderParticipationEntityId", "senderParticipationEntityType",
        "recipientParticipationEntityId", "recipientParticipationEntityType")

    /**
     * This one String adapter handles all four id properties, so they share encoding and null
     * handling.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "programId")

    /**
     * Both sender and recipient types use this adapter, so they accept the same set of JSON
     * values.
     */
    private val agendaSourceAdapter: JsonAdapter<AgendaSource> =
        moshi.adapter(AgendaSource::class.java, emptySet(), "senderParticipationEntityType")

    override fun fromJson(reader: JsonReader): AddToScheduleCreateRequest {
        var programId: String? = null
        var timeSlotId: String? = null
        // The submitting locals hold the JSON sender fields; only the JSON keys and constructor
        // parameters carry the sender names.
        var submittingEntityId: String? = null
        var submittingEntityType: AgendaSource? = null
        var recipientEntityId: String? = null
        var recipientEntityType: AgendaSource? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, a key programId yields 0 and is read as a string, while an unrecognised
            // key yields -1 and both its name and value are skipped.
            when (reader.selectName(options)) {
                0 ->
                programId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programId",
                    "programId", reader)
                1 ->
                timeSlotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeSlotId",
                    "timeSlotId", reader)
                2 ->
                submittingEntityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "senderParticipationEntityId", "senderParticipationEntityId", reader)
                // An explicit null for an AgendaSource key throws immediately instead of counting
                // as absent.
                3 ->
                submittingEntityType = agendaSourceAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("senderParticipationEntityType", "senderParticipationEntityType",
                        reader)
                4 ->
                recipientEntityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "recipientParticipationEntityId", "recipientParticipationEntityId", reader)
                5 ->
                recipientEntityType = agendaSourceAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("recipientParticipationEntityType",
                        "recipientParticipationEntityType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Constructor arguments are checked in order, so with several keys absent the error names
        // programId before timeSlotId and so on.
        return AddToScheduleCreateRequest(
                programId = programId ?: throw Util.missingProperty("programId", "programId",
                    reader),
                timeSlotId = timeSlotId ?: throw Util.missingProperty("timeSlotId", "timeSlotId",
                    reader),
                senderParticipationEntityId = submittingEntityId ?: throw Util
                    .missingProperty("senderParticipationEntityId", "senderParticipationEntityId",
                        reader),
                senderParticipationEntityType = submittingEntityType ?: throw Util
                    .missingProperty("senderParticipationEntityType",
                        "senderParticipationEntityType", reader),
                recipientParticipationEntityId = recipientEntityId ?: throw Util
                    .missingProperty("recipientParticipationEntityId",
                        "recipientParticipationEntityId", reader),
                recipientParticipationEntityType = recipientEntityType ?: throw Util
                    .missingProperty("recipientParticipationEntityType",
                        "recipientParticipationEntityType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddToScheduleCreateRequest?) {
        // Null input is rejected here; Moshi's nullSafe() wrapper is the way to write a JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("programId")
        stringAdapter.toJson(writer, value.programId)
        writer.name("timeSlotId")
        stringAdapter.toJson(writer, value.timeSlotId)
        writer.name("senderParticipationEntityId")
        stringAdapter.toJson(writer, value.senderParticipationEntityId)
        writer.name("senderParticipationEntityType")
        agendaSourceAdapter.toJson(writer, value.senderParticipationEntityType)
        writer.name("recipientParticipationEntityId")
        stringAdapter.toJson(writer, value.recipientParticipationEntityId)
        writer.name("recipientParticipationEntityType")
        agendaSourceAdapter.toJson(writer, value.recipientParticipationEntityType)
        writer.endObject()
    }

    /**
     * Capacity 48 fits the label exactly: 21 prefix characters, 26 for the type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AddToScheduleCreateRequest").append(')')
    }
}
