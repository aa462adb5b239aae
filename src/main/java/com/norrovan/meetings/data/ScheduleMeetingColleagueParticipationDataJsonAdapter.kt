/*
 * Serialises ScheduleMeetingColleagueParticipationData as one flat JSON object instead of nesting
 * the colleague data under its own key. fromJson parses the same object twice, once through a
 * peeked copy and once directly. toJson writes the two emails side by side with the nested
 * participationData and norleVikId, which is the flat shape fromJson expects to read.
 */
package com.norrovan.meetings.data

import com.norrovan.meeting.classes.DefaultColleagueParticipationData
import com.norrovan.meeting.classes.DefaultProgramIndividualParticipationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads the colleague participation from a peek of the same object,
 * then the email fields from the object itself.
 */
class ScheduleMeetingColleagueParticipationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleMeetingColleagueParticipationData>() {
    /**
     * Only the two email keys are matched on the direct pass; the colleague fields are picked up
     * from the peeked copy instead.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "maskedEmail",
        "email"
    )
    /**
     * The third argument to moshi.adapter only names the field in Moshi's error messages; it does
     * not choose which JSON key is read.
     */
    private val colleagueParticipationAdapter: JsonAdapter<DefaultColleagueParticipationData> = moshi.adapter(
        DefaultColleagueParticipationData::class.java, emptySet(), "defaultColleagueParticipationData")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "maskedEmail")
    /**
     * Used only by toJson, since fromJson gets participationData through
     * colleagueParticipationAdapter.
     */
    private val participationDataAdapter: JsonAdapter<DefaultProgramIndividualParticipationData> =
        moshi.adapter(DefaultProgramIndividualParticipationData::class.java, emptySet(), "participationData")

    override fun fromJson(reader: JsonReader): ScheduleMeetingColleagueParticipationData? {
        // The colleague adapter consumes only the copy, so reader stays at the start of the object
        // for the email pass below; a JSON null here throws unexpectedNull.
        val peekedReader = reader.peekJson()
        val colleagueData = colleagueParticipationAdapter.fromJson(peekedReader)
            ?: throw Util.unexpectedNull("defaultColleagueParticipationData",
                "defaultColleagueParticipationData", peekedReader
            )

        // On this second pass every key other than the two emails, including participationData and
        // norleVikId, is skipped.
        reader.beginObject()
        var maskedEmail: String? = null
        var email: String? = null
        // A missing email key leaves its value null, and a repeated key keeps the last value read.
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
        return ScheduleMeetingColleagueParticipationData(colleagueData, maskedEmail, email)
    }

    override fun toJson(writer: JsonWriter, value: ScheduleMeetingColleagueParticipationData?) {
        // A null value throws rather than writing JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maskedEmail")
        stringAdapter.toJson(writer, value.maskedEmail)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        // The nested colleague data is flattened: its participationData and norleVikId become keys
        // of the same object as the emails.
        writer.name("participationData")
        participationDataAdapter.toJson(writer, value.defaultColleagueParticipationData.participationData)
        writer.name("norleVikId")
        // norleVikId goes through the adapter registered under the "maskedEmail" name;
        // both are plain String adapters.
        stringAdapter.toJson(writer, value.defaultColleagueParticipationData.norleVikId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity passed to StringBuilder is an initial size only; the appended text fixes
        // the result.
        return StringBuilder(63)
            .apply { append("GeneratedJsonAdapter(ScheduleMeetingColleagueParticipationData)") }
            .toString()
    }

}
