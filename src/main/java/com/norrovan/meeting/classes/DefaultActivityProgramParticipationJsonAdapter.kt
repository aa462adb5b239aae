/*
 * Converts DefaultActivityProgramParticipation to and from a JSON object with the keys id, status,
 * role, eventParticipantAgendaDetail and uiVersion. The constructor resolves one Moshi adapter per
 * property before any read or write. fromJson walks the object once and sends each key, by its
 * index in options, to the matching adapter. It builds the result only after endObject, so all
 * five keys are required and none may be null. toJson writes the same five keys in a fixed order,
 * so fromJson can read its output back.
 */
package com.norrovan.meeting.classes

import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import app.event.model.ParticipantRole
import participation.ParticipationStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only to resolve the delegate adapters in the field initializers. It
 * is not kept as a property.
 */
class DefaultActivityProgramParticipationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DefaultActivityProgramParticipation>() {
    /**
     * The order of these names fixes the indexes that selectName returns: 0 for id through 4 for
     * uiVersion. They must match the when branches in fromJson, or values would reach the wrong
     * adapter.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "status",
            "role",
            "eventParticipantAgendaDetail",
            "uiVersion",
        )

    /**
     * The third argument is the property name Moshi reports if this lookup fails.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * No qualifier is attached, so the Moshi instance supplies whatever adapter it holds for
     * ParticipationStatus.
     */
    private val statusAdapter: JsonAdapter<ParticipationStatus> =
        moshi.adapter(
            ParticipationStatus::class.java,
            emptySet(),
            "status",
        )

    /**
     * The lookup carries the I18PlatformConstantEnum qualifier, so Moshi must hold an adapter for
     * AgendaTypeAdapter<ParticipantRole> under that qualifier, or this initializer throws.
     */
    private val roleAdapter: JsonAdapter<AgendaTypeAdapter<ParticipantRole>> =
        moshi.adapter(
            Types.newParameterizedType(
                AgendaTypeAdapter::class.java,
                ParticipantRole::class.java,
            ),
            setOf(I18PlatformConstantEnum(paths = arrayOf("programParticipationRole"))),
            "role",
        )

    /**
     * Reads the value stored under the JSON key eventParticipantAgendaDetail. The name given here
     * is the Kotlin property, participationData.
     */
    private val participationDataAdapter: JsonAdapter<DefaultProgramIndividualParticipationData> =
        moshi.adapter(
            DefaultProgramIndividualParticipationData::class.java,
            emptySet(),
            "participationData",
        )

    /**
     * Uses the primitive int type, so Moshi's built-in int adapter parses the number.
     */
    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "uiVersion",
        )

    /**
     * Each local starts null and is set only when its key appears. A repeated key overwrites the
     * earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): DefaultActivityProgramParticipation {
        reader.beginObject()
        var id: String? = null
        var status: ParticipationStatus? = null
        var role: AgendaTypeAdapter<ParticipantRole>? = null
        var participationData: DefaultProgramIndividualParticipationData? = null
        var uiVersion: Int? = null
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a key that is not listed.
            when (reader.selectName(options)) {
                // A JSON null under a known key throws at once through unexpectedNull, which names
                // both the property and the JSON key.
                0 ->
                    id =
                        idAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                1 ->
                    status =
                        statusAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "status",
                                "status",
                                reader,
                            )
                2 ->
                    role =
                        roleAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "role",
                                "role",
                                reader,
                            )
                // Errors here name the property participationData but the JSON key
                // eventParticipantAgendaDetail.
                3 ->
                    participationData =
                        participationDataAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "participationData",
                                "eventParticipantAgendaDetail",
                                reader,
                            )
                4 ->
                    uiVersion =
                        uiVersionAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "uiVersion",
                                "uiVersion",
                                reader,
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys lose both name and value, so the reader stays aligned on the
                    // next key. Extra fields in the payload are ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the result is built, which leaves the reader
        // positioned after this object for the caller.
        reader.endObject()
        // Absent keys are caught here, only after the whole object has been read. Checks run in
        // argument order: an object missing both role and uiVersion fails with missingProperty for
        // role.
        return DefaultActivityProgramParticipation(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            status =
                status
                    ?: throw Util.missingProperty(
                        "status",
                        "status",
                        reader,
                    ),
            role =
                role
                    ?: throw Util.missingProperty(
                        "role",
                        "role",
                        reader,
                    ),
            participationData =
                participationData
                    ?: throw Util.missingProperty(
                        "participationData",
                        "eventParticipantAgendaDetail",
                        reader,
                    ),
            uiVersion =
                uiVersion
                    ?: throw Util.missingProperty(
                        "uiVersion",
                        "uiVersion",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: DefaultActivityProgramParticipation?,
    ) {
        // This adapter never writes null. Callers that may hold null must wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use the same spellings as options, so fromJson can read this output.
        // participationData is written under eventParticipantAgendaDetail.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("role")
        roleAdapter.toJson(writer, value.role)
        writer.name("eventParticipantAgendaDetail")
        participationDataAdapter.toJson(writer, value.participationData)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    /**
     * This text identifies the adapter in logs and error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(DefaultActivityProgramParticipation)"
}
