/*
 * Converts SpeakerData to and from a flat JSON object with Moshi's streaming reader and writer.
 * Field names are matched through one prebuilt options table, and the table's index order drives
 * the when branches in fromJson. Each value is decoded by one of three delegate adapters. Reading
 * collects values into nullable locals and builds the object only after the whole JSON object is
 * consumed, so a missing required key is reported at that point. Writing emits the same ten keys
 * in the table's order.
 */
package com.norrovan.taltetix.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeakerDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeakerData>() {
    /**
     * Index order must match the when branches in fromJson: position 4 is companyDisplayName,
     * which fills the company property, and position 7 is profileImageLocation, which fills
     * profileImageUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "eventParticipantId",
        "firstName", "lastName", "companyDisplayName", "jobTitle", "bio", "profileImageLocation",
        "socialMediaUrl", "featured")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "jobTitle")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "featured")

    override fun fromJson(reader: JsonReader): SpeakerData {
        // Each local stays null until its key is seen, and a repeated key overwrites the earlier
        // value.
        var speakerId: String? = null
        var eventParticipantId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var companyName: String? = null
        var jobTitle: String? = null
        var bio: String? = null
        var profileImageUrl: String? = null
        var socialMediaUrl: String? = null
        var featured: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a known name and returns its table index. For any other name it
            // returns -1 and leaves the name in place, so both name and value are skipped; for
            // example, an extra "room":"A" key is ignored.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A required key that is present with an explicit JSON null fails here through
                    // unexpectedNull, which names both the property and the JSON key; this is a
                    // separate error from the key being absent.
                    speakerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                }
                1 -> {
                    eventParticipantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventParticipantId", "eventParticipantId", reader)
                }
                2 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                        "firstName", reader)
                }
                3 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                        "lastName", reader)
                }
                4 -> {
                    companyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "company", "companyDisplayName", reader)
                }
                5 -> {
                    // Nullable fields accept JSON null and stay null when their key is absent,
                    // with no error.
                    jobTitle = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    bio = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    profileImageUrl = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    socialMediaUrl = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    featured = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featured",
                        "featured", reader)
                }
            }
        }
        reader.endObject()
        // Required keys that were never seen are reported here through missingProperty; for
        // example, an object lacking featured throws even if every string field is present.
        return SpeakerData(
            id = speakerId ?: throw Util.missingProperty("id", "id", reader),
            eventParticipantId = eventParticipantId ?: throw Util.missingProperty("eventParticipantId",
                "eventParticipantId", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            company = companyName ?: throw Util.missingProperty("company",
                "companyDisplayName", reader),
            jobTitle = jobTitle,
            bio = bio,
            profileImageUrl = profileImageUrl,
            socialMediaUrl = socialMediaUrl,
            featured = featured ?: throw Util.missingProperty("featured", "featured",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SpeakerData?) {
        // Null is rejected rather than written; callers that need null support use the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.eventParticipantId)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("companyDisplayName")
        stringAdapter.toJson(writer, value.company)
        writer.name("jobTitle")
        // Nullable properties go through the nullable delegate, so a null value reaches the writer
        // instead of failing.
        nullableStringAdapter.toJson(writer, value.jobTitle)
        writer.name("bio")
        nullableStringAdapter.toJson(writer, value.bio)
        writer.name("profileImageLocation")
        nullableStringAdapter.toJson(writer, value.profileImageUrl)
        writer.name("socialMediaUrl")
        nullableStringAdapter.toJson(writer, value.socialMediaUrl)
        writer.name("featured")
        booleanAdapter.toJson(writer, value.featured)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the exact length of "GeneratedJsonAdapter(SpeakerData)": 21 characters for the
        // prefix, 11 for the name and 1 for the closing parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("SpeakerData").append(')')
        }
    }
}
