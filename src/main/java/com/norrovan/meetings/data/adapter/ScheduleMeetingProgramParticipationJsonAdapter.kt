/*
 * Decodes a meeting program participation. It looks ahead through the object for associateFor and
 * the participation type, then passes the original reader to one of three injected adapters. A
 * non-null associateFor string selects the colleague adapter; otherwise the type selects the
 * individual or organisation adapter. Encoding writes individual and colleague participations
 * through their own adapters.
 */
package com.norrovan.meetings.data.adapter

import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import errors.IllegalStateError
import participation.ParticipationType
import app.provider.ValueProvider

class ScheduleMeetingProgramParticipationJsonAdapter : ValueProvider {

    private val jsonOptions: JsonReader.Options = JsonReader.Options.of(
        "associateFor",
        "type",
    )

    override val value2: Any
        get() = this

    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        mainOrganizationParticipationAdapter: JsonAdapter<ScheduleMeetingProgramParticipation.MainOrganisationParticipation>,
        mainIndividualParticipationAdapter: JsonAdapter<ScheduleMeetingProgramParticipation.MainIndividualParticipation>,
        colleagueParticipationAdapter: JsonAdapter<ScheduleMeetingProgramParticipation.ColleagueProgramParticipation>,
        programParticipationTypeJsonAdapter: JsonAdapter<ParticipationType>,
    ): ScheduleMeetingProgramParticipation? {
        // Both stay null when their key is absent, and associateFor also stays null when its value
        // is JSON null.
        var associateFor: String? = null
        var programParticipationType: ParticipationType? = null

        // Look ahead to pick the concrete participation adapter
        val peeked = jsonReader.peekJson()
        peeked.beginObject()
        while (peeked.hasNext()) {
            when (peeked.selectName(jsonOptions)) {
                0 -> if (peeked.peek() == JsonReader.Token.NULL) {
                    peeked.nextNull<Any>()
                } else {
                    associateFor = peeked.nextString()
                }

                // A JSON null type throws here during the look-ahead, even when associateFor would
                // have picked the colleague adapter.
                1 -> if (peeked.peek() == JsonReader.Token.NULL) {
                    throw IllegalStateError("Did not find programParticipationType for a participation")
                } else {
                    // The type adapter reads from the look-ahead reader, so the value stays
                    // unconsumed on jsonReader.
                    programParticipationType = programParticipationTypeJsonAdapter.fromJson(peeked)
                }

                -1 -> {
                    peeked.skipName()
                    peeked.skipValue()
                }

                else -> {}
            }
        }
        peeked.endObject()

        // A non-null associateFor wins over the type: an object with "associateFor": "x" and
        // "type": "ORGANIZATION" still decodes as a colleague participation.
        if (associateFor != null) {
            return colleagueParticipationAdapter.fromJson(jsonReader)
        }

        // A missing type key leaves programParticipationType null; that, like any type other than
        // PARTICIPANT or ORGANIZATION, reaches the throwing else.
        return when (programParticipationType) {
            ParticipationType.PARTICIPANT ->
                mainIndividualParticipationAdapter.fromJson(jsonReader)
            ParticipationType.ORGANIZATION ->
                mainOrganizationParticipationAdapter.fromJson(jsonReader)

            else -> throw IllegalStateError("Cannot not find programParticipationType for a participation")
        }
    }

    @ToJson
    @Synchronized
    fun toJson(
        jsonWriter: JsonWriter,
        participation: ScheduleMeetingProgramParticipation?,
        mainParticipationAdapter: JsonAdapter<ScheduleMeetingProgramParticipation.MainIndividualParticipation>,
        colleagueParticipationAdapter: JsonAdapter<ScheduleMeetingProgramParticipation.ColleagueProgramParticipation>,
    ) {
        // Organisation participations and null are written as a JSON null.
        if (participation is ScheduleMeetingProgramParticipation.MainIndividualParticipation) {
            mainParticipationAdapter.toJson(jsonWriter, participation)
        } else if (participation is ScheduleMeetingProgramParticipation.ColleagueProgramParticipation) {
            colleagueParticipationAdapter.toJson(jsonWriter, participation)
        } else {
            jsonWriter.nullValue()
        }
    }
}
