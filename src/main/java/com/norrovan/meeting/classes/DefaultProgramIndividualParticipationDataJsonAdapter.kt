/*
 * Reads and writes DefaultProgramIndividualParticipationData as a flat JSON object of seven string
 * fields, using one adapter for the two required strings and another for the five optional ones.
 * fromJson fills locals while scanning the keys, enforces eventParticipantId and name after the
 * object closes, and then calls the constructor positionally. toJson emits the same keys, so
 * fromJson can read its output back.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class DefaultProgramIndividualParticipationDataJsonAdapter(moshi: Moshi

) : JsonAdapter<DefaultProgramIndividualParticipationData>() {

    /**
     * Index order gives the case numbers in fromJson; jobTitle, eventOrganization and
     * profilePictureLocation land in the locals title, organization and profilePicture, which feed
     * constructor positions 5 to 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "eventParticipantId",
        "name",
        "firstName",
        "lastName",
        "jobTitle",
        "eventOrganization",
        "profilePictureLocation"
    )

    /**
     * This one adapter serves both eventParticipantId and name; the last argument appears only in
     * Moshi's lookup error text.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventParticipantId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DefaultProgramIndividualParticipationData {
        var eventParticipantId: String? = null
        var name: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var title: String? = null
        var organization: String? = null
        var profilePicture: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A required value that is present but null fails at once with unexpectedNull,
                // while an absent one is caught after endObject by missingProperty; duplicate keys
                // overwrite, so {"name":"A","name":"B"} yields B.
                0 -> {
                    eventParticipantId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "eventParticipantId",
                                "eventParticipantId",
                                reader
                            )
                }

                1 -> {
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                }

                // Optional fields accept a string, null or no key at all, and any field left out
                // stays null in the result.
                2 -> firstName = nullableStringAdapter.fromJson(reader)

                3 -> lastName = nullableStringAdapter.fromJson(reader)

                4 -> title = nullableStringAdapter.fromJson(reader)

                5 -> organization = nullableStringAdapter.fromJson(reader)

                6 -> profilePicture = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // eventParticipantId is checked before name, so an object lacking both reports
        // eventParticipantId.
        if (eventParticipantId == null) {
            throw Util.missingProperty("eventParticipantId", "eventParticipantId", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }

        return DefaultProgramIndividualParticipationData(
            eventParticipantId,
            name,
            firstName,
            lastName,
            title,
            organization,
            profilePicture
        )
    }


    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        data: DefaultProgramIndividualParticipationData?
    ) {
        if (data == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The keys written match the options list exactly, and the values come from the interface
        // properties jobTitle, eventOrganization and profilePictureLocation.
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, data.eventParticipantId)
        writer.name("name")
        stringAdapter.toJson(writer, data.name)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, data.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, data.lastName)
        writer.name("jobTitle")
        nullableStringAdapter.toJson(writer, data.jobTitle)
        writer.name("eventOrganization")
        nullableStringAdapter.toJson(writer, data.eventOrganization)
        writer.name("profilePictureLocation")
        nullableStringAdapter.toJson(writer, data.profilePictureLocation)
        writer.endObject()
    }

    override fun toString(): String {
        // 63 is the exact result length: 21 characters for the prefix, 41 for the class name and 1
        // for the closing parenthesis.
        return StringBuilder(63).apply {
            append("GeneratedJsonAdapter(")
            append("DefaultProgramIndividualParticipationData")
            append(')')
        }.toString()
    }
}
