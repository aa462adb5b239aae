package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes a flat object: the nested DefaultProgramIndividualParticipationData is parsed
 * from the same JSON object that holds norleVikId.
 */
class DefaultColleagueParticipationDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DefaultColleagueParticipationData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "norleVikId",
        )

    private val participationDataAdapter: JsonAdapter<DefaultProgramIndividualParticipationData> =
        moshi.adapter(
            DefaultProgramIndividualParticipationData::class.java,
            emptySet(),
            "participationData",
        )

    private val norleVikIdAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "norleVikId",
        )

    private val eventParticipantIdAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "eventParticipantId",
        )

    override fun fromJson(reader: JsonReader): DefaultColleagueParticipationData {
        // The nested participation data is read from the same object through a peeked reader.
        val peek = reader.peekJson()

        // Runs on a peeked copy so the main reader stays at the object start; the nested adapter
        // sees every key, including norleVikId.
        val participationData =
            participationDataAdapter.fromJson(peek)
                ?: throw Util.unexpectedNull(
                    "participationData",
                    "participationData",
                    peek,
                )
        // Second pass over the same object; only norleVikId is taken, and every other
        // key is skipped because the first pass already used it.
        reader.beginObject()
        var norleVikId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check: a missing key or a JSON null both leave norleVikId
                    // null.
                    norleVikId = norleVikIdAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DefaultColleagueParticipationData(
            participationData,
            norleVikId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: DefaultColleagueParticipationData?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the nested fields flattened next to norleVikId, mirroring the flat
        // shape fromJson reads. Both String adapters are interchangeable here.
        writer.beginObject()
        writer.name("norleVikId")
        norleVikIdAdapter.toJson(writer, value.norleVikId)
        writer.name("eventParticipantId")
        eventParticipantIdAdapter.toJson(writer, value.participationData.eventParticipantId)
        writer.name("name")
        eventParticipantIdAdapter.toJson(writer, value.participationData.name)
        writer.name("firstName")
        norleVikIdAdapter.toJson(writer, value.participationData.firstName)
        writer.name("lastName")
        norleVikIdAdapter.toJson(writer, value.participationData.lastName)
        writer.name("jobTitle")
        norleVikIdAdapter.toJson(writer, value.participationData.jobTitle)
        writer.name("eventOrganization")
        norleVikIdAdapter.toJson(writer, value.participationData.eventOrganization)
        writer.name("profilePictureLocation")
        norleVikIdAdapter.toJson(writer, value.participationData.profilePictureLocation)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DefaultColleagueParticipationData)"
}
