/*
 * Maps ScheduleMeetingMainIndividualParticipationData to and from a single flat JSON object.
 * Reading takes the nested main individual data from a peeked copy, then walks the real object for
 * the two email keys. Writing puts maskedEmail, email, participationData and norleVikId side by
 * side in one object, matching what the reading side expects to find.
 */
package com.norrovan.meetings.data

import com.norrovan.meeting.classes.DefaultMainIndividualParticipationData
import com.norrovan.meeting.classes.DefaultProgramIndividualParticipationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads the main individual participation from a peek of the same object,
 * then the email fields from the object itself.
 */
class ScheduleMeetingMainIndividualParticipationDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleMeetingMainIndividualParticipationData>() {
    /**
     * The indices 0 and 1 used in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "maskedEmail",
        "email"
    )
    /**
     * The third argument is only the field label Moshi uses in its error messages.
     */
    private val mainIndividualParticipationAdapter: JsonAdapter<DefaultMainIndividualParticipationData> = moshi.adapter(
        DefaultMainIndividualParticipationData::class.java, emptySet(), "defaultMainIndividualParticipationData")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "maskedEmail")
    /**
     * participationDataAdapter and norleVikIdAdapter are used only when writing.
     */
    private val participationDataAdapter: JsonAdapter<DefaultProgramIndividualParticipationData> = moshi.adapter(
        DefaultProgramIndividualParticipationData::class.java, emptySet(), "participationData")
    private val norleVikIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "norleVikId")

    override fun fromJson(reader: JsonReader): ScheduleMeetingMainIndividualParticipationData? {
        // Reading the nested data from the peeked copy leaves reader untouched, so the email loop
        // below starts at the same opening brace; a JSON null for the object throws
        // unexpectedNull.
        val peekedReader = reader.peekJson()
        val mainIndividualData = mainIndividualParticipationAdapter.fromJson(peekedReader)
            ?: throw Util.unexpectedNull("defaultMainIndividualParticipationData",
                "defaultMainIndividualParticipationData", peekedReader
            )

        // On this pass participationData, norleVikId and any other non-email keys are skipped,
        // because they were already read from the copy.
        reader.beginObject()
        var maskedEmail: String? = null
        var email: String? = null
        // Emails that are absent stay null; if a key appears twice, the later value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    maskedEmail = stringAdapter.fromJson(reader)
                }
                1 -> {
                    email = stringAdapter.fromJson(reader)
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return ScheduleMeetingMainIndividualParticipationData(mainIndividualData, maskedEmail, email)
    }

    override fun toJson(writer: JsonWriter, value: ScheduleMeetingMainIndividualParticipationData?) {
        // Writing a null value throws; callers that need JSON null must wrap the adapter in
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maskedEmail")
        stringAdapter.toJson(writer, value.maskedEmail)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("participationData")
        participationDataAdapter.toJson(writer, value.defaultMainIndividualParticipationData.participationData)
        writer.name("norleVikId")
        // Only participationData and norleVikId are written from the nested data; no
        // other fields it may hold are serialised.
        norleVikIdAdapter.toJson(writer, value.defaultMainIndividualParticipationData.norleVikId)
        writer.endObject()
    }

    override fun toString(): String {
        // 68 is only the builder's starting capacity and has no effect on the returned text.
        return StringBuilder(68)
            .apply { append("GeneratedJsonAdapter(ScheduleMeetingMainIndividualParticipationData)") }
            .toString()
    }

}
