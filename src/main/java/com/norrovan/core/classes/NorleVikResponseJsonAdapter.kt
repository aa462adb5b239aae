/*
 * Converts NorleVikResponse to and from one flat JSON object in which the participant's fields sit
 * at the top level beside a programParticipants array. fromJson reads that object twice: first
 * through a peeked copy handed whole to participantAdapter, then through the real reader, which
 * picks out only programParticipants. toJson reverses this by writing programParticipants and then
 * each participant field by name, using the adapter that matches its type. Every adapter except
 * participantAdapter and loggedInProgramParticipantsAdapter is used only for writing.
 */
package com.norrovan.core.classes

import model.ReceiptFormView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Handles NorleVikResponse with the participant's fields flattened beside
 * programParticipants.
 */
@OptIn(ExperimentalStdlibApi::class)
class NorleVikResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NorleVikResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "programParticipants",
        )

    private val participantAdapter: JsonAdapter<LoggedInParticipant> =
        moshi.adapter<LoggedInParticipant>(
            LoggedInParticipant::class.java,
            emptySet(),
            "participant",
        )

    private val loggedInProgramParticipantsAdapter: JsonAdapter<List<LoggedInNorleVik>> =
        moshi.adapter<List<LoggedInNorleVik>>(
            Types.newParameterizedType(
                List::class.java,
                LoggedInNorleVik::class.java,
            ),
            emptySet(),
            "loggedInProgramParticipants",
        )

    /**
     * Shared by the non-null String participant fields participantId, firstName, lastName, email
     * and timeZone when writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "participantId",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "jobLevel",
        )

    private val regTypeAdapter: JsonAdapter<ParticipantRegType> =
        moshi.adapter<ParticipantRegType>(
            ParticipantRegType::class.java,
            emptySet(),
            "regType",
        )

    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.javaPrimitiveType,
            emptySet(),
            "uiVersion",
        )

    private val ticketTransferMenuStatusAdapter: JsonAdapter<ReceiptFormView?> =
        moshi.adapter<ReceiptFormView?>(
            ReceiptFormView::class.java,
            emptySet(),
            "ticketTransferMenuStatus",
        )

    private val attendeeProfileReviewOrApprovalRequiredAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(),
            "attendeeProfileReviewOrApprovalRequired",
        )

    /**
     * Every response is parsed in two passes over the same object: one for the participant and one
     * for the program list.
     */
    override fun fromJson(reader: JsonReader): NorleVikResponse {
        // First, read participant from the top level
        val participantPeeked = reader.peekJson()
        // The peek is taken before beginObject, so the peeked reader starts at the object itself
        // and the main reader is not advanced. Any failure in the participant's fields is raised
        // here, before programParticipants is checked.
        val participant =
            participantAdapter.fromJson(participantPeeked)
                ?: throw Util.unexpectedNull(
                    "participant",
                    "participant",
                    participantPeeked,
                )

        // Now read programParticipants
        var loggedInProgramParticipants: List<LoggedInNorleVik>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // options holds only programParticipants, so every participant key falls into the -1
            // branch and is skipped on this second pass.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    loggedInProgramParticipants =
                        loggedInProgramParticipantsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "loggedInProgramParticipants",
                                "programParticipants",
                                reader,
                            )
                }
            }
        }
        reader.endObject()

        // If the programParticipants key is missing, missingProperty is thrown. An empty array is
        // accepted and gives an empty list.
        return NorleVikResponse(
            participant = participant,
            loggedInProgramParticipants =
                loggedInProgramParticipants
                    ?: throw Util.missingProperty(
                        "loggedInProgramParticipants",
                        "programParticipants",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NorleVikResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Write programParticipants first
        writer.name("programParticipants")
        loggedInProgramParticipantsAdapter.toJson(writer, value.loggedInProgramParticipants)

        // Write all participant fields at top level (flattened)
        writer.name("participantId")
        // Only the fields listed here are written, so a property added to LoggedInParticipant is
        // dropped from the output until it is added here too.
        stringAdapter.toJson(writer, value.participant.participantId)

        writer.name("firstName")
        stringAdapter.toJson(writer, value.participant.firstName)

        writer.name("lastName")
        stringAdapter.toJson(writer, value.participant.lastName)

        writer.name("email")
        stringAdapter.toJson(writer, value.participant.email)

        // These four fields may be null. Whether a null is written or its name dropped depends on
        // the writer's serializeNulls setting.
        writer.name("jobLevel")
        nullableStringAdapter.toJson(writer, value.participant.jobLevel)

        writer.name("jobTitle")
        nullableStringAdapter.toJson(writer, value.participant.jobTitle)

        writer.name("company")
        nullableStringAdapter.toJson(writer, value.participant.company)

        writer.name("profileImageUrl")
        nullableStringAdapter.toJson(writer, value.participant.profileImageUrl)

        // regType and uiVersion are not strings, so they need their own typed adapters; uiVersion
        // uses the primitive int adapter.
        writer.name("regType")
        regTypeAdapter.toJson(writer, value.participant.regType)

        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.participant.uiVersion)

        writer.name("timeZone")
        stringAdapter.toJson(writer, value.participant.timeZone)

        // ticketTransferMenuStatus and attendeeProfileReviewOrApprovalRequired use adapters
        // declared with nullable types, so a null participant value passes straight through.
        writer.name("ticketTransferMenuStatus")
        ticketTransferMenuStatusAdapter.toJson(writer, value.participant.ticketTransferMenuStatus)

        writer.name("attendeeProfileReviewOrApprovalRequired")
        attendeeProfileReviewOrApprovalRequiredAdapter.toJson(
            writer,
            value.participant.attendeeProfileReviewOrApprovalRequired,
        )

        writer.endObject()
    }

    /**
     * Used only for display; the result is the fixed text GeneratedJsonAdapter(NorleVikResponse).
     */
    override fun toString(): String =
        buildString(capacity = 48) {
            append("GeneratedJsonAdapter(")
                .append("NorleVikResponse")
                .append(')')
        }
}
