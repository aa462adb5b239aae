/*
 * Reads and writes ScheduleDetailsResponse as a JSON object with the keys meeting, programDetails
 * and registeredParticipantsInEventOrganization. Each value goes to an adapter taken from the
 * Moshi instance when this adapter is built. Reading matches names against a prebuilt options
 * table and keeps each value in a nullable local. The object is built only after the closing
 * brace, so a null value or a missing key raises an error instead of giving a partial result.
 * Writing emits the three keys in a fixed order and rejects a null response.
 */
package com.norrovan.meetings.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.schedule.config.ScheduleDetailProgramConfiguration

internal class ScheduleDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleDetailsResponse>() {
    /**
     * The index of each name here is what selectName returns, so the when branches in fromJson
     * depend on this order: moving a name changes which field it fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meeting", "programDetails",
        "registeredParticipantsInEventOrganization")

    private val participantAgendaAdapter: JsonAdapter<ScheduleProgramAgenda> =
        moshi.adapter(ScheduleProgramAgenda::class.java, emptySet(), "participantAgenda")

    private val programDetailsAdapter: JsonAdapter<ScheduleDetailProgramConfiguration> =
        moshi.adapter(ScheduleDetailProgramConfiguration::class.java, emptySet(), "programDetails")

    private val registeredParticipantsInEventOrganizationAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "registeredParticipantsInEventOrganization")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("ScheduleDetailsResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ScheduleDetailsResponse {
        var participantAgenda: ScheduleProgramAgenda? = null
        var programDetails: ScheduleDetailProgramConfiguration? = null
        var registeredParticipantsInEventOrganization: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws at once, naming both the Kotlin property and
                // the JSON key; a repeated key just overwrites the earlier value.
                0 -> participantAgenda = participantAgendaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantAgenda", "meeting", reader)
                1 -> programDetails = programDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programDetails", "programDetails", reader)
                2 -> registeredParticipantsInEventOrganization = registeredParticipantsInEventOrganizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registeredParticipantsInEventOrganization",
                    "registeredParticipantsInEventOrganization", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, which missingProperty reports; for
        // example, a body with only meeting and programDetails fails on
        // registeredParticipantsInEventOrganization.
        return ScheduleDetailsResponse(
            participantAgenda = participantAgenda ?: throw Util.missingProperty("participantAgenda", "meeting", reader),
            programDetails = programDetails ?: throw Util.missingProperty("programDetails", "programDetails", reader),
            registeredParticipantsInEventOrganization = registeredParticipantsInEventOrganization ?: throw Util.missingProperty("registeredParticipantsInEventOrganization",
                "registeredParticipantsInEventOrganization", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ScheduleDetailsResponse?) {
        if (value == null) {
            // Null is rejected rather than written as JSON null, so callers that need null output
            // must wrap the adapter with nullSafe, as the message says.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meeting")
        participantAgendaAdapter.toJson(writer, value.participantAgenda)
        writer.name("programDetails")
        programDetailsAdapter.toJson(writer, value.programDetails)
        writer.name("registeredParticipantsInEventOrganization")
        registeredParticipantsInEventOrganizationAdapter.toJson(writer,
                value.registeredParticipantsInEventOrganization)
        writer.endObject()
    }
}
