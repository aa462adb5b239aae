/*
 * Converts ScheduleMeetingMainOrganizationParticipationData to and from a single flat JSON object
 * with Moshi. Reading makes two passes over that object: a peeked copy of the reader goes to the
 * adapter for the nested default data, then the original reader scans the same object for the two
 * email fields. Writing puts the two emails and the nested data's participationData and norleVikId
 * side by side in one object.
 */
package com.norrovan.meetings.data

import com.norrovan.meeting.classes.DefaultMainOrganizationParticipationData
import com.norrovan.meeting.classes.DefaultProgramOrganizationParticipationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduleMeetingMainOrganizationParticipationDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleMeetingMainOrganizationParticipationData>() {
    /**
     * The order of these names sets the indices 0 and 1 that selectName returns in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("maskedEmail", "email")

    @JvmField
    val defaultMainOrganizationParticipationDataAdapter: JsonAdapter<DefaultMainOrganizationParticipationData> =
        moshi.adapter(DefaultMainOrganizationParticipationData::class.java, emptySet(),
            "defaultMainOrganizationParticipationData")

    @JvmField
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "maskedEmail")

    @JvmField
    val participationDataAdapter: JsonAdapter<DefaultProgramOrganizationParticipationData> =
        moshi.adapter(DefaultProgramOrganizationParticipationData::class.java, emptySet(),
            "participationData")

    override fun fromJson(reader: JsonReader): ScheduleMeetingMainOrganizationParticipationData {
        // The nested participation data is read from the same JSON object.
        val value = reader.peekJson()
        // A null result from the nested adapter is rejected with a JsonDataException rather than
        // stored.
        val defaultMainOrganizationParticipationData =
            defaultMainOrganizationParticipationDataAdapter.fromJson(value)
                ?: throw Util.unexpectedNull(
                    "defaultMainOrganizationParticipationData",
                    "defaultMainOrganizationParticipationData",
                    value)
        reader.beginObject()
        var maskedEmail: String? = null
        var email: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A missing key or a JSON null leaves the field null; a repeated key keeps the
                // last value read.
                0 -> maskedEmail = stringAdapter.fromJson(reader)
                1 -> email = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return ScheduleMeetingMainOrganizationParticipationData(
            defaultMainOrganizationParticipationData = defaultMainOrganizationParticipationData,
            maskedEmail = maskedEmail,
            email = email)
    }

    override fun toJson(writer: JsonWriter,
                        value: ScheduleMeetingMainOrganizationParticipationData?) {
        // Only non-null values can be written unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maskedEmail")
        stringAdapter.toJson(writer, value.maskedEmail)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("participationData")
        // The nested object's fields are written as top-level keys of this object, not as a nested
        // object.
        participationDataAdapter.toJson(writer, value.defaultMainOrganizationParticipationData.participationData)
        writer.name("norleVikId")
        stringAdapter.toJson(writer,
            value.defaultMainOrganizationParticipationData.norleVikId)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(70) {
            append("GeneratedJsonAdapter(ScheduleMeetingMainOrganizationParticipationData)")
        }
}
