/*
 * Converts MeetingParticipationItemResponse to and from a JSON object of ten keys. associateFor,
 * reason and displayStatus may be null or absent; the other seven are required. fromJson reads the
 * keys in any order into nullable locals. It throws at once for a JSON null in a required key, and
 * after the object closes it throws for any required key that never appeared. The property
 * melreTixData travels under the JSON key norleVik in both directions, and toJson writes the ten
 * keys in declaration order through adapters taken from the Moshi instance at construction.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import model.AttendanceStatus
import app.event.model.ParticipantRole
import participation.ParticipationStatus

class MeetingParticipationItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MeetingParticipationItemResponse>() {

    /**
     * Index order must match the when branches in fromJson. Index 1 is norleVik, the JSON name for
     * melreTixData, and index 9 is displayStatus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "norleVik",
        "associateFor",
        "status",
        "reason",
        "role",
        "uiVersion",
        "emailShared",
        "followupRequested",
        "displayStatus"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val melreTixResponseAdapter: JsonAdapter<MelreTixResponse> =
        moshi.adapter(
            MelreTixResponse::class.java,
            emptySet(),
            "melreTixData"
        )

    /**
     * One adapter serves both associateFor and reason. A JSON null comes back as null and is
     * stored without error, unlike the required fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "associateFor"
    )

    private val statusAdapter: JsonAdapter<ParticipationStatus> = moshi.adapter(
        ParticipationStatus::class.java,
        emptySet(),
        "status"
    )

    private val roleAdapter: JsonAdapter<ParticipantRole> = moshi.adapter(
        ParticipantRole::class.java,
        emptySet(),
        "role"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "uiVersion"
    )

    /**
     * Shared by emailShared and followupRequested, and both of them are required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "emailShared"
    )

    /**
     * Used for the optional displayStatus. Branch 9 stores its result, null included, with no
     * check.
     */
    private val displayStatusAdapter: JsonAdapter<AttendanceStatus> = moshi.adapter(
        AttendanceStatus::class.java,
        emptySet(),
        "displayStatus"
    )

    override fun fromJson(reader: JsonReader): MeetingParticipationItemResponse {
        reader.beginObject()

        var id: String? = null
        var melreTixData: MelreTixResponse? = null
        var associateFor: String? = null
        var status: ParticipationStatus? = null
        var reason: String? = null
        var role: ParticipantRole? = null
        var uiVersion: Int? = null
        var emailShared: Boolean? = null
        var followupRequested: Boolean? = null
        var displayStatus: AttendanceStatus? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                // Errors for this key name both melreTixData and norleVik, so a failure can be
                // traced to either the Kotlin property or the JSON key.
                1 -> melreTixData = melreTixResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("melreTixData", "norleVik", reader)
                2 -> associateFor = nullableStringAdapter.fromJson(reader)
                3 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                4 -> reason = nullableStringAdapter.fromJson(reader)
                5 -> role = roleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("role", "role", reader)
                // uiVersion, emailShared and followupRequested have no default, so each must
                // appear in the JSON even when it is zero or false.
                6 -> uiVersion = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                7 -> emailShared = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("emailShared", "emailShared", reader)
                8 -> followupRequested = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("followupRequested", "followupRequested", reader)
                9 -> displayStatus = displayStatusAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside options are consumed, name and then value, so the keys that
                    // follow are still read in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Optional fields pass through as read, so an absent associateFor, reason or displayStatus
        // becomes null. A required local that is still null here means its key was absent, and it
        // throws.
        return MeetingParticipationItemResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            melreTixData = melreTixData
                ?: throw Util.missingProperty("melreTixData", "norleVik", reader),
            associateFor = associateFor,
            status = status ?: throw Util.missingProperty("status", "status", reader),
            reason = reason,
            role = role ?: throw Util.missingProperty("role", "role", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
            emailShared = emailShared ?: throw Util.missingProperty("emailShared", "emailShared", reader),
            followupRequested = followupRequested
                ?: throw Util.missingProperty("followupRequested", "followupRequested", reader),
            displayStatus = displayStatus
        )
    }

    override fun toJson(writer: JsonWriter, value: MeetingParticipationItemResponse?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("norleVik")
        melreTixResponseAdapter.toJson(writer, value.melreTixData)

        // A null associateFor or reason reaches the String adapter, which writes a JSON null.
        // Unless the writer serializes nulls, Moshi then drops this key from the output.
        writer.name("associateFor")
        nullableStringAdapter.toJson(writer, value.associateFor)

        writer.name("status")
        statusAdapter.toJson(writer, value.status)

        writer.name("reason")
        nullableStringAdapter.toJson(writer, value.reason)

        writer.name("role")
        roleAdapter.toJson(writer, value.role)

        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)

        writer.name("emailShared")
        booleanAdapter.toJson(writer, value.emailShared)

        writer.name("followupRequested")
        booleanAdapter.toJson(writer, value.followupRequested)

        writer.name("displayStatus")
        displayStatusAdapter.toJson(writer, value.displayStatus)

        writer.endObject()
    }

    /**
     * Produces GeneratedJsonAdapter(MeetingParticipationItemResponse), which is 21 + 32 + 1 = 54
     * characters, exactly the starting capacity.
     */
    override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(")
            append("MeetingParticipationItemResponse")
            append(')')
        }
}
