/*
 * Reads and writes DefaultCalvelorParticipationData as one flat JSON object in which norleVikId
 * and biography sit beside the individual participant fields. fromJson first hands a peeked copy
 * of the object to the nested adapter. It then walks the real reader, keeping only its own two
 * keys and skipping everything else. toJson emits its own two keys and then each individual field
 * directly, so its output has the same flat shape. The three delegate adapters are fetched from
 * Moshi once, at construction.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi adapter for reading and writing the `DefaultCalvelorParticipationData` class. */
public class DefaultCalvelorParticipationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DefaultCalvelorParticipationData>() {
    /**
     * selectName returns 0 or 1 for these keys and -1 for any other key. The individual fields
     * therefore fall into the skip branch, because the peeked read has already consumed them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "norleVikId",
        "biography"
    )

    private val defaultProgramIndividualParticipationDataAdapter: JsonAdapter<DefaultProgramIndividualParticipationData> =
        moshi.adapter<DefaultProgramIndividualParticipationData>(DefaultProgramIndividualParticipationData::class.java, emptySet(), "participationData")

    /**
     * Reused in toJson for eventParticipantId and name. nullableStringAdapter is likewise reused
     * for the optional individual fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "norleVikId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "biography")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("DefaultCalvelorParticipationData").append(')')
    }

    public override fun fromJson(reader: JsonReader): DefaultCalvelorParticipationData {
        // The nested individual data is read from a peeked copy of this same object, so its fields
        // sit flat beside norleVikId rather than under their own key.
        val jsonReader: JsonReader = reader.peekJson()
        // Reading the peeked copy does not advance reader. If the nested adapter yields null, the
        // failure names participationData before norleVikId is ever checked.
        val participationData: DefaultProgramIndividualParticipationData = defaultProgramIndividualParticipationDataAdapter.fromJson(jsonReader)
            ?: throw Util.unexpectedNull("participationData", "participationData", jsonReader)
        reader.beginObject()
        var norleVikId_: String? = null
        var biography_: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A norleVikId that is present but null fails here. One that is absent fails only
                // at construction, with missingProperty.
                0 -> norleVikId_ = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("norleVikId", "norleVikId", reader)
                // An absent biography and a JSON null both leave biography_ as null without error.
                1 -> biography_ = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Drops an unknown key together with its whole value, including any nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: for {"norleVikId":"n1","name":"A","eventParticipantId":"e1"}, the peeked read
        // sees name and eventParticipantId. The loop keeps norleVikId = "n1" and skips the other
        // two keys, so biography stays null.
        return DefaultCalvelorParticipationData(
            participationData = participationData,
            norleVikId = norleVikId_ ?: throw Util.missingProperty("norleVikId", "norleVikId", reader),
            biography = biography_
        )
    }

    public override fun toJson(writer: JsonWriter, value: DefaultCalvelorParticipationData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("norleVikId")
        stringAdapter.toJson(writer, value.norleVikId)
        writer.name("biography")
        nullableStringAdapter.toJson(writer, value.biography)
        // The individual fields are written without a wrapping key, which is the flat layout
        // fromJson expects to peek at.
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.participationData.eventParticipantId)
        writer.name("name")
        stringAdapter.toJson(writer, value.participationData.name)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.participationData.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.participationData.lastName)
        writer.name("jobTitle")
        nullableStringAdapter.toJson(writer, value.participationData.jobTitle)
        writer.name("eventOrganization")
        nullableStringAdapter.toJson(writer, value.participationData.eventOrganization)
        writer.name("profilePictureLocation")
        nullableStringAdapter.toJson(writer, value.participationData.profilePictureLocation)
        writer.endObject()
    }
}
