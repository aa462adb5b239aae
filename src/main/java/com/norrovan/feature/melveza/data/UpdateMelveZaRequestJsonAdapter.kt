/*
 * Converts UpdateMelveZaRequest to and from JSON with five string keys. fieldViewType,
 * initiatorRegistrationParticipantId and workEmail are required, so a missing key or a JSON null
 * for any of them throws. organizationId and registrationParticipantId are optional: they keep
 * whatever the nullable adapter returns, including null, and stay null when absent. toJson writes
 * all five keys in declaration order and passes the optional fields' nulls to the nullable
 * adapter.
 */
package com.norrovan.feature.melveza.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateMelveZaRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateMelveZaRequest>() {

    /**
     * Position in this list is the selectName index, from 0 for fieldViewType to 4 for
     * registrationParticipantId, and the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fieldViewType",
        "initiatorRegistrationParticipantId",
        "organizationId",
        "workEmail",
        "registrationParticipantId"
    )
    /**
     * Used for the three required properties; the callers turn its null results into errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fieldViewType")
    /**
     * Used for the two optional properties; its results, null included, are stored without checks.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "organizationId")

    override fun fromJson(reader: JsonReader): UpdateMelveZaRequest {
        var fieldViewType: String? = null
        var initiatorRegistrationParticipantId: String? = null
        var organizationId: String? = null
        var workEmail: String? = null
        var registrationParticipantId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fieldViewType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "fieldViewType",
                            "fieldViewType",
                            reader
                        )
                }

                1 -> {
                    initiatorRegistrationParticipantId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "initiatorRegistrationParticipantId",
                            "initiatorRegistrationParticipantId",
                            reader
                        )
                }

                // No null check here: {"organizationId":null} and an absent organizationId both
                // leave the value null.
                2 -> {
                    organizationId = nullableStringAdapter.fromJson(reader)
                }

                // A JSON null for workEmail throws at once, although organizationId at index 2
                // accepts null.
                3 -> {
                    workEmail = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "workEmail",
                            "workEmail",
                            reader
                        )
                }

                4 -> {
                    registrationParticipantId = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required fields are checked in the order fieldViewType,
        // initiatorRegistrationParticipantId, workEmail, so only the first missing one is
        // reported; optional fields are passed as read.
        return UpdateMelveZaRequest(
            fieldViewType = fieldViewType ?: throw Util.missingProperty(
                "fieldViewType",
                "fieldViewType",
                reader
            ),
            initiatorRegistrationParticipantId = initiatorRegistrationParticipantId
                ?: throw Util.missingProperty(
                    "initiatorRegistrationParticipantId",
                    "initiatorRegistrationParticipantId",
                    reader
                ),
            organizationId = organizationId,
            workEmail = workEmail ?: throw Util.missingProperty(
                "workEmail",
                "workEmail",
                reader
            ),
            registrationParticipantId = registrationParticipantId
        )
    }

    /**
     * A null request is refused, though the optional fields inside a request may still be null.
     */
    override fun toJson(writer: JsonWriter, value: UpdateMelveZaRequest?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("fieldViewType")
        stringAdapter.toJson(writer, value.fieldViewType)
        writer.name("initiatorRegistrationParticipantId")
        stringAdapter.toJson(writer, value.initiatorRegistrationParticipantId)
        writer.name("organizationId")
        nullableStringAdapter.toJson(writer, value.organizationId)
        writer.name("workEmail")
        stringAdapter.toJson(writer, value.workEmail)
        writer.name("registrationParticipantId")
        nullableStringAdapter.toJson(writer, value.registrationParticipantId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateMelveZaRequest)"
}
