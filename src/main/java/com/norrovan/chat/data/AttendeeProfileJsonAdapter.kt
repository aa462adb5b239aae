/*
 * Converts AttendeeProfile to and from a JSON object. One String adapter reads and writes
 * firstName, and a second one, lastNameAdapter, serves all three optional fields. fromJson gathers
 * the values in nullable locals across the key loop and checks only firstName at the end. toJson
 * writes the four keys in a fixed order.
 */
package com.norrovan.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttendeeProfileJsonAdapter(moshi: Moshi) : JsonAdapter<AttendeeProfile>() {

    /**
     * Positions map to the when branches: 0 is firstName, 1 is lastName, 2 is jobTitle and 3 is
     * attendeePictureLocation.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("firstName", "lastName", "jobTitle", "attendeePictureLocation")

    val firstNameAdapter = moshi.adapter<String>(String::class.java, emptySet(), "firstName")

    val lastNameAdapter = moshi.adapter<String>(String::class.java, emptySet(), "lastName")

    override fun fromJson(reader: JsonReader): AttendeeProfile {
        reader.beginObject()

        var firstName: String? = null

        var lastName: String? = null

        var jobTitle: String? = null

        var attendeePictureLocation: String? = null

        while (reader.hasNext()) {
            // -1 marks a key that is not in options, and both its name and its value are skipped.
            // A key repeated in the input keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                	firstName = firstNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                		"firstName", "firstName", reader
                	)
                }

                // The optional fields take whatever the adapter returns, with no null check, so
                // null passes through to the constructor.
                1 -> lastName = lastNameAdapter.fromJson(reader)

                2 -> jobTitle =
                	lastNameAdapter.fromJson(
                		reader
                	)

                3 -> attendeePictureLocation =
                	lastNameAdapter.fromJson(
                		reader
                	)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only firstName can fail here, because an absent optional key simply stays null.
        return AttendeeProfile(
        	firstName ?: throw Util.missingProperty("firstName", "firstName", reader), lastName,
            jobTitle,
            attendeePictureLocation)
    }

    override fun toJson(writer: JsonWriter, value: AttendeeProfile?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("firstName")
        firstNameAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        lastNameAdapter.toJson(writer, value.lastName)
        writer.name("jobTitle")
        lastNameAdapter.toJson(writer, value.jobTitle)
        writer.name("attendeePictureLocation")
        lastNameAdapter.toJson(writer, value.attendeePictureLocation)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length of GeneratedJsonAdapter(AttendeeProfile).
        return StringBuilder(37).apply {
            append("GeneratedJsonAdapter(").append("AttendeeProfile").append(')')
        }.toString()
    }
}
