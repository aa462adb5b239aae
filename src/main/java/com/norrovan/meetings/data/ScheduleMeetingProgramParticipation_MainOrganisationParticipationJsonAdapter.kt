/*
 * Converts a MainOrganisationParticipation to and from a JSON object with Moshi, obtaining one
 * delegate adapter per field type from the Moshi instance at construction. It carries two detail
 * objects. organizationParticipationDetail is required and maps to organizationParticipationData,
 * while eventParticipantAgendaDetail is optional and maps to mainParticipationData. fromJson
 * collects the ten known keys in any order, skips unknown ones, and checks the seven required
 * properties only after the closing brace; reason, the agenda detail and norleVikTag may be absent
 * or null. toJson writes all ten keys in the same order as the options list.
 */
package com.norrovan.meetings.data

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import app.ui.listeners.AgendaTypeAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ParticipantRole
import participation.ParticipationStatus
import app.event.model.ApplicableTag

class ScheduleMeetingProgramParticipation_MainOrganisationParticipationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScheduleMeetingProgramParticipation.MainOrganisationParticipation>() {
    /**
     * The indices 0 to 9 in fromJson follow this list order, so inserting or moving a key means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "reason",
        "organizationParticipationDetail",
        "eventParticipantAgendaDetail",
        "status",
        "uiVersion",
        "role",
        "followupRequested",
        "markedAsNoShow",
        "norleVikTag",
    )

    private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Typed as nullable, so a JSON null reason decodes to null without an error.
     */
    private val reasonAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "reason")

    /**
     * Reads the required detail stored under the JSON key organizationParticipationDetail.
     */
    private val organizationParticipationDataAdapter: JsonAdapter<ScheduleMeetingMainOrganizationParticipationData> =
        moshi.adapter<ScheduleMeetingMainOrganizationParticipationData>(
            ScheduleMeetingMainOrganizationParticipationData::class.java,
            emptySet(),
            "organizationParticipationData",
        )

    /**
     * A nullable lookup of the same detail type the individual adapter requires, so a JSON null
     * here decodes to null. The field name string only appears in Moshi's error messages.
     */
    private val eventParticipantAgendaDetailAdapter: JsonAdapter<ScheduleMeetingMainIndividualParticipationData?> =
        moshi.adapter<ScheduleMeetingMainIndividualParticipationData?>(
            ScheduleMeetingMainIndividualParticipationData::class.java,
            emptySet(),
            "mainParticipationData",
        )

    private val statusAdapter: JsonAdapter<ParticipationStatus> =
        moshi.adapter<ParticipationStatus>(ParticipationStatus::class.java, emptySet(), "status")

    private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "uiVersion")

    /**
     * Construction fails if the Moshi instance has no adapter for this parameterised type under
     * this qualifier instance.
     */
    private val roleAdapter: JsonAdapter<AgendaTypeAdapter<ParticipantRole>> =
        moshi.adapter<AgendaTypeAdapter<ParticipantRole>>(
            Types.newParameterizedType(AgendaTypeAdapter::class.java, ParticipantRole::class.java),
            setOf(
                I18PlatformConstantEnum(
                    paths = arrayOf(
                        "ProgramParticipationRole",
                    ),
                ),
            ),
            "role",
        )

    /**
     * Built for the primitive boolean type and shared by followupRequested and markedAsNoShow.
     */
    private val followupRequestedAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "followupRequested")

    /**
     * Nullable, so an absent or null tag is carried through as null.
     */
    private val norleVikTagAdapter: JsonAdapter<ApplicableTag?> =
        moshi.adapter<ApplicableTag?>(ApplicableTag::class.java, emptySet(), "norleVikTag")

    /**
     * Returns the participation once every required key has been seen with a non-null value.
     */
    override fun fromJson(reader: JsonReader): ScheduleMeetingProgramParticipation.MainOrganisationParticipation {
        var id: String? = null
        var reason: String? = null
        // Filled from the key organizationParticipationDetail.
        var organizationParticipationData: ScheduleMeetingMainOrganizationParticipationData? = null
        // Filled from the key of the same name, and later passed on as mainParticipationData.
        var eventParticipantAgendaDetail: ScheduleMeetingMainIndividualParticipationData? = null
        var status: ParticipationStatus? = null
        var uiVersion: Int? = null
        var role: AgendaTypeAdapter<ParticipantRole>? = null
        var followupRequested: Boolean? = null
        var markedAsNoShow: Boolean? = null
        var norleVikTag: ApplicableTag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    reason = reasonAdapter.fromJson(reader)
                // An explicit JSON null fails at once, and the error names both the property and
                // the key organizationParticipationDetail.
                2 ->
                    organizationParticipationData = organizationParticipationDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "organizationParticipationData",
                            "organizationParticipationDetail",
                            reader,
                        )
                // There is no null check, because the agenda detail is optional for organisations.
                3 -> eventParticipantAgendaDetail = eventParticipantAgendaDetailAdapter.fromJson(reader)
                4 ->
                    status = statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                5 ->
                    uiVersion = uiVersionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                6 ->
                    role = roleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("role", "role", reader)
                7 ->
                    followupRequested = followupRequestedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "followupRequested",
                            "followupRequested",
                            reader,
                        )
                8 ->
                    markedAsNoShow = followupRequestedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("markedAsNoShow", "markedAsNoShow", reader)
                // A null tag is kept, and a repeated norleVikTag key replaces the earlier value.
                9 -> norleVikTag = norleVikTagAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue passes over the whole value, including nested objects or arrays,
                    // so unknown keys of any shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before the required checks, so a missing key is reported only
        // after the whole object has been read.
        reader.endObject()
        // Arguments are evaluated in the order written. For example, {"id":"o"} fails on
        // organizationParticipationData before any later required property is checked. The local
        // eventParticipantAgendaDetail is passed on as mainParticipationData.
        return ScheduleMeetingProgramParticipation.MainOrganisationParticipation(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            reason = reason,
            organizationParticipationData = organizationParticipationData
                ?: throw Util.missingProperty(
                    "organizationParticipationData",
                    "organizationParticipationDetail",
                    reader,
                ),
            mainParticipationData = eventParticipantAgendaDetail,
            status = status ?: throw Util.missingProperty("status", "status", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader),
            followupRequested = followupRequested ?: throw Util.missingProperty(
                "followupRequested",
                "followupRequested",
                reader,
            ),
            markedAsNoShow = markedAsNoShow ?: throw Util.missingProperty("markedAsNoShow", "markedAsNoShow", reader),
            norleVikTag = norleVikTag,
        )
    }

    /**
     * Rejects a null value with a NullPointerException. For a non-null value it writes all ten
     * keys, including the optional ones.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleMeetingProgramParticipation.MainOrganisationParticipation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("reason")
        reasonAdapter.toJson(writer, value.reason)
        writer.name("organizationParticipationDetail")
        organizationParticipationDataAdapter.toJson(writer, value.organizationParticipationData)
        // mainParticipationData is written under eventParticipantAgendaDetail, the same key
        // fromJson reads it from. A null value follows the writer's serializeNulls setting.
        writer.name("eventParticipantAgendaDetail")
        eventParticipantAgendaDetailAdapter.toJson(writer, value.mainParticipationData)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.name("role")
        roleAdapter.toJson(writer, value.role)
        writer.name("followupRequested")
        followupRequestedAdapter.toJson(writer, value.followupRequested)
        writer.name("markedAsNoShow")
        followupRequestedAdapter.toJson(writer, value.markedAsNoShow)
        writer.name("norleVikTag")
        norleVikTagAdapter.toJson(writer, value.norleVikTag)
        writer.endObject()
    }

    /**
     * The capacity 87 equals the length of the result: 21 characters for "GeneratedJsonAdapter(",
     * 65 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(87) {
            append("GeneratedJsonAdapter(").append("ScheduleMeetingProgramParticipation.MainOrganisationParticipation")
                .append(')')
        }
}
