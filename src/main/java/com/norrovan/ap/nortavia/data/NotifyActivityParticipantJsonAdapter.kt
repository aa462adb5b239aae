/*
 * Reads and writes NotifyActivityParticipant as a JSON object with five named fields. fromJson
 * collects each recognised field into a nullable local, then checks that every required one was
 * seen before calling the constructor. jobTitle is the only field allowed to stay null. toJson
 * writes all five names in declaration order.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class NotifyActivityParticipantJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotifyActivityParticipant>() {
    /**
     * Positions 0 to 4 line up with the when branches in fromJson. Reordering only one side would
     * put values into the wrong fields.
     */
    private val fieldOptions = JsonReader.Options.of(
        "id",
        "firstName",
        "lastName",
        "jobTitle",
        "uiVersion",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * A separate nullable adapter lets a JSON null for jobTitle be accepted instead of raising an
     * error.
     */
    private val stringNullableAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "jobTitle")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "uiVersion")

    override fun fromJson(reader: JsonReader): NotifyActivityParticipant {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var jobTitle: String? = null
        // uiVersion is held as Int? so that a missing field can be told apart from a value of 0.
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(fieldOptions)
            // Unknown names give -1 and are skipped together with their values.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (index) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    firstName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                }

                2 -> {
                    lastName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                }

                3 -> {
                    // There is no null check here, so both a JSON null and an absent jobTitle end
                    // up as null in the result.
                    jobTitle = stringNullableAdapter.fromJson(reader)
                }

                4 -> {
                    uiVersion = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                }

                else -> {}
            }
        }
        reader.endObject()
        // Any required variable still null at this point means its name never appeared, which
        // throws a missing-property error naming that field.
        return NotifyActivityParticipant(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            jobTitle = jobTitle,
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NotifyActivityParticipant?
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("jobTitle")
        // A null jobTitle is passed to the nullable adapter. Whether the name then appears in the
        // output depends on the writer's serializeNulls setting.
        stringNullableAdapter.toJson(writer, value.jobTitle)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    /**
     * 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("NotifyActivityParticipant").append(')')
    }
}
