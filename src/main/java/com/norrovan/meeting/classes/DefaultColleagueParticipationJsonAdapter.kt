/*
 * Converts DefaultColleagueParticipation to and from a JSON object keyed id, associateFor,
 * eventParticipantAgendaDetail, status, role and uiVersion. Delegate adapters are resolved once in
 * the constructor. fromJson reads the object in a single pass, dispatching each key by its index
 * in options, and builds the result only after every key has been seen, so all six keys are
 * required and none may be null. The colleague data adapter handles the nested
 * eventParticipantAgendaDetail value, and it must leave the reader just past that value. toJson
 * writes the six keys in the order of options.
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
 * The Moshi instance serves only the field initializers and is not stored.
 */
class DefaultColleagueParticipationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DefaultColleagueParticipation>() {
    /**
     * Indexes 0 to 5 follow this order, and the when branches in fromJson depend on it. Inserting
     * a name here shifts every later index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "associateFor",
            "eventParticipantAgendaDetail",
            "status",
            "role",
            "uiVersion",
        )

    /**
     * This one adapter serves both id and associateFor, since both are plain strings.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * The adapter Moshi resolves for the data class is the flat one, so the object under
     * eventParticipantAgendaDetail holds norleVikId beside the individual fields.
     */
    private val participationDataAdapter: JsonAdapter<DefaultColleagueParticipationData> =
        moshi.adapter(
            DefaultColleagueParticipationData::class.java,
            emptySet(),
            "participationData",
        )

    /**
     * No qualifier is attached, so the Moshi instance supplies its own ParticipationStatus
     * adapter.
     */
    private val statusAdapter: JsonAdapter<ParticipationStatus> =
        moshi.adapter(
            ParticipationStatus::class.java,
            emptySet(),
            "status",
        )

    /**
     * Needs an adapter registered under the I18PlatformConstantEnum qualifier, or this initializer
     * throws when the lookup fails.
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
     * The primitive int type selects Moshi's built-in int adapter.
     */
    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "uiVersion",
        )

    /**
     * Each local stays null until its key is read. A duplicate key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): DefaultColleagueParticipation {
        reader.beginObject()
        var id: String? = null
        var associateFor: String? = null
        var programParticipation: DefaultColleagueParticipationData? = null
        var status: ParticipationStatus? = null
        var role: AgendaTypeAdapter<ParticipantRole>? = null
        var uiVersion: Int? = null
        while (reader.hasNext()) {
            // Returns -1 for any key not in options.
            when (reader.selectName(options)) {
                0 ->
                    id =
                        idAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                // Reuses the String id adapter. The error names the property
                // associateForNorleVikId but the JSON key associateFor.
                1 ->
                    associateFor =
                        idAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "associateForNorleVikId",
                                "associateFor",
                                reader,
                            )
                // The whole nested object is consumed by the delegate adapter, so the loop resumes
                // at the next sibling key.
                2 -> {
                    programParticipation =
                        participationDataAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "participationData",
                                "eventParticipantAgendaDetail",
                                reader,
                            )
                }

                // Any JSON null under a known key throws at once, before the remaining keys are
                // read.
                3 -> {
                    status =
                        statusAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "status",
                                "status",
                                reader,
                            )
                }

                4 -> {
                    role =
                        roleAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "role",
                                "role",
                                reader,
                            )
                }

                5 -> {
                    uiVersion =
                        uiVersionAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "uiVersion",
                                "uiVersion",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped name and value, so extra server fields do not break
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before construction, which leaves the reader after this
        // object.
        reader.endObject()
        // Missing keys are checked in argument order. An object lacking both associateFor and role
        // reports associateForNorleVikId first.
        return DefaultColleagueParticipation(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            associateForNorleVikId =
                associateFor
                    ?: throw Util.missingProperty(
                        "associateForNorleVikId",
                        "associateFor",
                        reader,
                    ),
            participationData =
                programParticipation
                    ?: throw Util.missingProperty(
                        "participationData",
                        "eventParticipantAgendaDetail",
                        reader,
                    ),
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
        value: DefaultColleagueParticipation?,
    ) {
        // Null values are refused here. Callers that may hold null must use nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("associateFor")
        // The value is written under associateFor, the key that index 1 expects when reading back.
        idAdapter.toJson(writer, value.associateForNorleVikId)
        writer.name("eventParticipantAgendaDetail")
        // The colleague data adapter writes a flat object with norleVikId next to the individual
        // fields.
        participationDataAdapter.toJson(writer, value.participationData)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("role")
        roleAdapter.toJson(writer, value.role)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    /**
     * This text identifies the adapter in logs and error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(DefaultColleagueParticipation)"
}
