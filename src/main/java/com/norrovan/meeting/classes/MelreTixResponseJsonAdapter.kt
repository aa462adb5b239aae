/*
 * Converts MelreTixResponse to and from one flat JSON object. fromJson first gives a peeked copy
 * of the object to the Participant adapter. It then reads the original object for email, biography
 * and maskedEmail, and skips every other key. toJson writes the response fields and the
 * participant's fields side by side in one object. The email key appears once in the output, taken
 * from the response if it is set and otherwise from the participant.
 */
package com.norrovan.meeting.classes

import com.norrovan.core.classes.Participant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MelreTixResponseJsonAdapter(moshi: Moshi): JsonAdapter<MelreTixResponse>() {
    /**
     * Only the three response keys are listed. Participant keys return -1 in the main loop and are
     * skipped, because participantData has already been decoded from the peeked reader.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("email", "biography", "maskedEmail")
    private val participantAdapter: JsonAdapter<Participant> =
        moshi.adapter(Participant::class.java, emptySet(), "participantData")
    /**
     * A nullable String adapter shared by the response fields and most of the participant fields
     * that toJson writes.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")
    /**
     * This adapter is used only to write participantData.id under the key id.
     */
    private val idAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    
    override fun fromJson(reader: JsonReader): MelreTixResponse {
        // The participant is read from the same object as the remaining fields
        val participantDataReader = reader.peekJson()
        val participantData: Participant = participantAdapter.fromJson(participantDataReader) ?: throw
                Util.unexpectedNull("participantData", "participantData", participantDataReader)
        reader.beginObject()
        var email: String? = null
        var biography: String? = null
        var maskedEmail: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // These three fields have no null checks: each one may be absent or JSON null and
                // then stays null.
                0 -> email = stringAdapter.fromJson(reader)
                1 -> biography = stringAdapter.fromJson(reader)
                2 -> maskedEmail = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MelreTixResponse(
            participantData,
            email,
            biography,
            maskedEmail
        )
    }
    
    override fun toJson(writer: JsonWriter, value: MelreTixResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Participant fields are written under the same JSON names MelreTixData uses: company goes
        // out as eventOrganization and profileImage as profilePictureLocation.
        writer.beginObject()
        // When the response email is set it is written here, and the participant's email further
        // down is skipped.
        if (value.email != null) {
            writer.name("email")
            stringAdapter.toJson(writer, value.email)
        }
        writer.name("biography")
        stringAdapter.toJson(writer, value.biography)
        writer.name("maskedEmail")
        stringAdapter.toJson(writer, value.maskedEmail)
        // The participant's fields begin here, written into the same object rather than nested
        // under participantData.
        writer.name("id")
        idAdapter.toJson(writer, value.participantData.id)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.participantData.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.participantData.lastName)
        // "email" is written once in this object: from the response, or else from participantData.
        if (value.email == null) {
            writer.name("email")
            stringAdapter.toJson(writer, value.participantData.email)
        }
        writer.name("jobLevel")
        stringAdapter.toJson(writer, value.participantData.jobLevel)
        writer.name("jobTitle")
        stringAdapter.toJson(writer, value.participantData.jobTitle)
        writer.name("eventOrganization")
        stringAdapter.toJson(writer, value.participantData.company)
        writer.name("profilePictureLocation")
        stringAdapter.toJson(writer, value.participantData.profileImage)
        writer.endObject()
    }
    
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("MelreTixResponse").append(')')
    }
}
