/*
 * Converts RegParticipant to and from JSON using the wire names from its @Json annotations, such
 * as registrationParticipantId for id and workEmail for email. fromJson collects each key into a
 * nullable local, rejects explicit nulls on required keys as they arrive, checks for absent
 * required keys after the object closes, and then builds the participant in one constructor call.
 * toJson writes all fifteen keys under the same wire names. Five nested adapters, built once per
 * instance, cover every property by type.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.event.model.ParticipantSubRole
class RegParticipantJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegParticipant>() {
    /**
     * Each name's position is its branch number in fromJson, from 0 for registrationParticipantId
     * to 14 for confirmationNumber, so inserting or moving a name shifts the mapping of every
     * later key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "registrationParticipantId",
            "firstName",
            "lastName",
            "company",
            "workEmail",
            "uiVersion",
            "profilePictureLocation",
            "participantSubRoles",
            "eventSeriesId",
            "reviewRequired",
            "buyer",
            "organizationId",
            "ptBadgeQRData",
            "jobTitle",
            "confirmationNumber",
        )

    /**
     * Used for the required Strings id, eventSeriesId and ptBadgeQRData; stringAdapter, built the
     * same way, serves the eight optional text fields.
     */
    private val idAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "firstName",
        )

    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.java,
            emptySet(),
            "uiVersion",
        )

    /**
     * Reads a JSON array into a Set, so a sub-role repeated in the array ends up as a single
     * entry.
     */
    private val participantSubRolesAdapter: JsonAdapter<Set<ParticipantSubRole>> =
        moshi.adapter<Set<ParticipantSubRole>>(
            Types.newParameterizedType(
                MutableSet::class.java,
                ParticipantSubRole::class.java,
            ),
            emptySet(),
            "participantSubRoles",
        )

    /**
     * The boxed Boolean class lets an explicit JSON null for reviewRequired or buyer come back as
     * null instead of failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(),
            "reviewRequired",
        )

    override fun fromJson(reader: JsonReader): RegParticipant {
        var uiVersion: Int? = null
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var company: String? = null
        var email: String? = null
        var profileImageUrl: String? = null
        var participantSubRoles: Set<ParticipantSubRole>? = null
        var eventSeriesId: String? = null
        var reviewRequired: Boolean? = null
        var buyer: Boolean? = null
        var organizationId: String? = null
        var ptBadgeQRData: String? = null
        var jobTitle: String? = null
        var confirmationNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key keeps its last value; two firstName
            // entries, for example, leave the second.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // An explicit null on a required key fails here, naming both the property id
                    // and its wire key registrationParticipantId, so the message points at the
                    // JSON as sent.
                    if (id == null) {
                        throw unexpectedNull(
                            "id",
                            "registrationParticipantId",
                            reader,
                        )
                    }
                }

                1 -> {
                    // Optional fields end up null whether the key holds null or is absent, so the
                    // two cases can't be told apart afterwards.
                    firstName = stringAdapter.fromJson(reader)
                }

                2 -> {
                    lastName = stringAdapter.fromJson(reader)
                }

                3 -> {
                    company = stringAdapter.fromJson(reader)
                }

                4 -> {
                    email = stringAdapter.fromJson(reader)
                }

                5 -> {
                    uiVersion = intAdapter.fromJson(reader)
                    if (uiVersion == null) {
                        throw unexpectedNull(
                            "uiVersion",
                            "uiVersion",
                            reader,
                        )
                    }
                }

                6 -> {
                    profileImageUrl = stringAdapter.fromJson(reader)
                }

                7 -> {
                    participantSubRoles = participantSubRolesAdapter.fromJson(reader)
                    // An explicit null is rejected, but an empty array passes and yields an empty
                    // set.
                    if (participantSubRoles == null) {
                        throw unexpectedNull(
                            "participantSubRoles",
                            "participantSubRoles",
                            reader,
                        )
                    }
                }

                8 -> {
                    eventSeriesId = idAdapter.fromJson(reader)
                    if (eventSeriesId == null) {
                        throw unexpectedNull(
                            "eventSeriesId",
                            "eventSeriesId",
                            reader,
                        )
                    }
                }

                // reviewRequired and buyer stay null when absent or null; nothing here substitutes
                // false.
                9 -> {
                    reviewRequired = booleanAdapter.fromJson(reader)
                }

                10 -> {
                    buyer = booleanAdapter.fromJson(reader)
                }

                11 -> {
                    organizationId = stringAdapter.fromJson(reader)
                }

                12 -> {
                    ptBadgeQRData = idAdapter.fromJson(reader)
                    if (ptBadgeQRData == null) {
                        throw unexpectedNull(
                            "ptBadgeQRData",
                            "ptBadgeQRData",
                            reader,
                        )
                    }
                }

                13 -> {
                    jobTitle = stringAdapter.fromJson(reader)
                }

                14 -> {
                    confirmationNumber = stringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are consumed name first and then value, because selectName
                    // leaves an unmatched name in the reader.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared are caught after endObject, in the order id,
        // uiVersion, participantSubRoles, eventSeriesId, ptBadgeQRData; with both uiVersion and
        // ptBadgeQRData absent, the error names uiVersion.
        if (id == null) {
            throw missingProperty("id", "registrationParticipantId", reader)
        }
        if (uiVersion == null) {
            throw missingProperty("uiVersion", "uiVersion", reader)
        }
        if (participantSubRoles == null) {
            throw missingProperty("participantSubRoles", "participantSubRoles", reader)
        }
        if (eventSeriesId == null) {
            throw missingProperty("eventSeriesId", "eventSeriesId", reader)
        }
        if (ptBadgeQRData == null) {
            throw missingProperty("ptBadgeQRData", "ptBadgeQRData", reader)
        }
        // By here the five required locals are proven non-null, so smart casts let them pass to
        // the constructor's non-null parameters.
        return RegParticipant(
            id = id,
            firstName = firstName,
            lastName = lastName,
            company = company,
            email = email,
            uiVersion = uiVersion,
            profileImageUrl = profileImageUrl,
            participantSubRoles = participantSubRoles,
            eventSeriesId = eventSeriesId,
            reviewRequired = reviewRequired,
            buyer = buyer,
            organizationId = organizationId,
            ptBadgeQRData = ptBadgeQRData,
            jobTitle = jobTitle,
            confirmationNumber = confirmationNumber,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RegParticipant?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the options order under their wire names, so workEmail, not email,
        // carries the email address.
        writer.beginObject()
        writer.name("registrationParticipantId")
        idAdapter.toJson(writer, value.id)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("company")
        stringAdapter.toJson(writer, value.company)
        writer.name("workEmail")
        stringAdapter.toJson(writer, value.email)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.name("profilePictureLocation")
        stringAdapter.toJson(writer, value.profileImageUrl)
        writer.name("participantSubRoles")
        participantSubRolesAdapter.toJson(writer, value.participantSubRoles)
        writer.name("eventSeriesId")
        idAdapter.toJson(writer, value.eventSeriesId)
        writer.name("reviewRequired")
        // A null Boolean is handed to the writer as null; whether the key then appears depends on
        // the writer's serializeNulls setting.
        booleanAdapter.toJson(writer, value.reviewRequired)
        writer.name("buyer")
        booleanAdapter.toJson(writer, value.buyer)
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.organizationId)
        writer.name("ptBadgeQRData")
        idAdapter.toJson(writer, value.ptBadgeQRData)
        writer.name("jobTitle")
        stringAdapter.toJson(writer, value.jobTitle)
        writer.name("confirmationNumber")
        stringAdapter.toJson(writer, value.confirmationNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RegParticipant)"
}
