/*
 * Converts DefaultMainOrganizationParticipation to and from a JSON object by passing each key to a
 * per-field adapter, which it obtains once from the Moshi instance at construction. fromJson walks
 * the object and collects fields into nullable locals, then checks the required ones after
 * endObject and builds the result. toJson writes the same seven keys in a fixed order. The nested
 * organization data travels under organizationParticipationDetail and the individual data under
 * eventParticipantAgendaDetail, even though the Kotlin properties carry other names.
 */
package com.norrovan.meeting.classes

import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ParticipantRole
import participation.ParticipationStatus
import java.io.IOException

class DefaultMainOrganizationParticipationJsonAdapter(moshi: Moshi

) : JsonAdapter<DefaultMainOrganizationParticipation>() {

    /**
     * selectName returns the index of the matched key in this list, so the order here fixes the
     * case numbers 0 to 6 in fromJson; any other key yields -1 and is skipped together with its
     * value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "reason",
        "organizationParticipationDetail",
        "eventParticipantAgendaDetail",
        "status",
        "uiVersion",
        "role"
    )


    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val reasonAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reason")

    /**
     * The last argument is only a label that Moshi uses in its lookup error text; the JSON key
     * actually read and written for this field is organizationParticipationDetail.
     */
    private val organizationParticipationDataAdapter: JsonAdapter<DefaultMainOrganizationParticipationData> =
        moshi.adapter(
            DefaultMainOrganizationParticipationData::class.java,
            emptySet(),
            "organizationParticipationData"
        )

    private val mainParticipationDataAdapter: JsonAdapter<DefaultMainIndividualParticipationData?> =
        moshi.adapter(
            DefaultMainIndividualParticipationData::class.java,
            emptySet(),
            "mainParticipationData"
        )

    private val statusAdapter: JsonAdapter<ParticipationStatus> =
        moshi.adapter(ParticipationStatus::class.java, emptySet(), "status")

    private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "uiVersion")

    /**
     * The qualifier set makes Moshi look up an adapter registered for I18PlatformConstantEnum with
     * this path, not the plain one for AgendaTypeAdapter<ParticipantRole>; toJson uses the same
     * qualified adapter, so reading and writing agree.
     */
    private val roleAdapter: JsonAdapter<AgendaTypeAdapter<ParticipantRole>> = moshi.adapter(
        Types.newParameterizedType(AgendaTypeAdapter::class.java, ParticipantRole::class.java),
        setOf(I18PlatformConstantEnum(paths = arrayOf("programParticipationRole"))), "role"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DefaultMainOrganizationParticipation {
        var id: String? = null
        var reason: String? = null
        var organizationParticipationData: DefaultMainOrganizationParticipationData? = null
        var mainParticipationData: DefaultMainIndividualParticipationData? = null
        var status: ParticipationStatus? = null
        var uiVersion: Int? = null
        var role: AgendaTypeAdapter<ParticipantRole>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required key throws unexpectedNull at once, while an
                // absent key is only caught by missingProperty after the loop, so {"id":null}
                // fails here and {} fails below; a repeated key simply overwrites the earlier
                // value.
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                // reason and eventParticipantAgendaDetail are optional: an absent or null value
                // leaves them null and no check follows.
                1 -> reason = reasonAdapter.fromJson(reader)

                2 -> {
                    organizationParticipationData =
                        organizationParticipationDataAdapter.fromJson(reader)
                    if (organizationParticipationData == null) {
                        throw Util.unexpectedNull(
                            "organizationParticipationData",
                            "organizationParticipationDetail", reader
                        )
                    }
                }

                3 -> mainParticipationData = mainParticipationDataAdapter.fromJson(reader)

                4 -> {
                    status = statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }

                5 -> {
                    uiVersion = uiVersionAdapter.fromJson(reader)
                    if (uiVersion == null) {
                        throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                    }
                }

                6 -> {
                    role = roleAdapter.fromJson(reader)
                    if (role == null) {
                        throw Util.unexpectedNull("role", "role", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Required fields are checked in the order id, organizationParticipationDetail, status,
        // uiVersion, role, so an object missing several of them reports only the first.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (organizationParticipationData == null) {
            throw Util.missingProperty(
                "organizationParticipationData",
                "organizationParticipationDetail", reader
            )
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        if (uiVersion == null) {
            throw Util.missingProperty("uiVersion", "uiVersion", reader)
        }
        // Captures the checked uiVersion as a non-null Int for the constructor call.
        val intValue = uiVersion
        if (role == null) {
            throw Util.missingProperty("role", "role", reader)
        }
        return DefaultMainOrganizationParticipation(
            id,
            reason,
            organizationParticipationData,
            mainParticipationData,
            status,
            intValue,
            role
        )

    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        data: DefaultMainOrganizationParticipation?
    ) {
        if (data == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always named, reason and eventParticipantAgendaDetail included; a
        // null value goes through the writer's null handling, so its serializeNulls setting
        // decides whether the key appears.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, data.id)
        writer.name("reason")
        reasonAdapter.toJson(writer, data.reason)
        writer.name("organizationParticipationDetail")
        organizationParticipationDataAdapter.toJson(writer, data.organizationParticipationData)
        writer.name("eventParticipantAgendaDetail")
        mainParticipationDataAdapter.toJson(writer, data.mainParticipationData)
        writer.name("status")
        statusAdapter.toJson(writer, data.status)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, data.uiVersion)
        writer.name("role")
        roleAdapter.toJson(writer, data.role)
        writer.endObject()
    }

    override fun toString(): String {
        // 58 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 36 for
        // the class name and 1 for the closing parenthesis.
        return StringBuilder(58).apply {
            append("GeneratedJsonAdapter(")
            append("DefaultMainOrganizationParticipation")
            append(')')
        }.toString()
    }
}
