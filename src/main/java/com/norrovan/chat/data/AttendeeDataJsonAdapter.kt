/*
 * Converts AttendeeData to and from a JSON object with four keys. fromJson holds each field in a
 * nullable local while scanning the keys in any order, then checks the three required fields after
 * the closing brace. The same String adapter, idAdapter, serves both id and
 * registrationParticipantId. The nested profile is handed to the adapter that Moshi supplies for
 * AttendeeProfile.
 */
package com.norrovan.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttendeeDataJsonAdapter(moshi: Moshi) : JsonAdapter<AttendeeData>() {

    /**
     * The index order here fixes the when branches below: 0 is id, 1 is profile, 2 is
     * registrationParticipantId and 3 is eventParticipantId.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("id", "profile", "registrationParticipantId", "eventParticipantId")

    val idAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    val profileAdapter = moshi.adapter<AttendeeProfile>(AttendeeProfile::class.java, emptySet(), "profile")

    val eventParticipantIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "eventParticipantId")

    override fun fromJson(reader: JsonReader): AttendeeData {
        reader.beginObject()

        var id: String? = null
        var profile: AttendeeProfile? = null

        var registrationParticipantId: String? = null

        var eventParticipantId: String? = null

        while (reader.hasNext()) {
            // Unknown keys yield -1, and selectName leaves such a name unread, so the -1 branch
            // skips both the name and its value. A repeated key overwrites its earlier value.
            when (reader.selectName(options)) {
                0 -> {
                	id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                	profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                		"profile", "profile", reader
                	)
                }

                2 -> {
                	registrationParticipantId = idAdapter.fromJson(reader)
                    	?: throw Util.unexpectedNull(
                    		"registrationParticipantId", "registrationParticipantId", reader
                    	)
                }

                // This branch adds no null check of its own, and an absent key simply leaves
                // eventParticipantId null.
                3 -> eventParticipantId = eventParticipantIdAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key fails here with missingProperty, whereas an explicit null has
        // already failed inside the loop with unexpectedNull.
        return AttendeeData(
            id ?: throw Util.missingProperty("id", "id", reader),
            profile ?: throw Util.missingProperty("profile", "profile", reader),

            registrationParticipantId
            	?: throw Util.missingProperty(
            		"registrationParticipantId", "registrationParticipantId", reader
            	),
            eventParticipantId
        )
    }

    override fun toJson(writer: JsonWriter, value: AttendeeData?) {
        // Keys are written in the same order as in options.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id) // id is non-null String
        writer.name("profile")
        profileAdapter.toJson(writer, value.profile)

        writer.name("registrationParticipantId")
        idAdapter.toJson(writer, value.registrationParticipantId) // registrationParticipantId is non-null String
        writer.name("eventParticipantId")
        eventParticipantIdAdapter.toJson(
        	writer,
            value.eventParticipantId
        ) // eventParticipantId is nullable String
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 34 matches the length of GeneratedJsonAdapter(AttendeeData).
        return StringBuilder(34).apply {
            append("GeneratedJsonAdapter(").append("AttendeeData").append(')')
        }.toString()
    }
}
