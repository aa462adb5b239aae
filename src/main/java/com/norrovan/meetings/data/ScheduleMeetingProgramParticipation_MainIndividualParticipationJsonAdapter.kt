/*
 * Converts a MainIndividualParticipation to and from a JSON object with Moshi, using delegate
 * adapters obtained once from the Moshi instance in the constructor. fromJson collects the nine
 * known keys in any order, skips unknown ones, and creates the object after the closing brace. It
 * requires seven properties to be present and non-null, with failures reported by Moshi's Util
 * helpers. The JSON key eventParticipantAgendaDetail maps to the property mainParticipationData.
 * toJson writes all nine keys in the same order as the options list.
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

/**
 * Same shape as the colleague adapter, but "reason" and "norleVikTag" are optional and
 * become null when absent or null.
 */
class ScheduleMeetingProgramParticipation_MainIndividualParticipationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScheduleMeetingProgramParticipation.MainIndividualParticipation>() {
    /**
     * The indices 0 to 8 in fromJson follow this list order; norleVikTag, for example, is position
     * 8. Changing the order means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "reason",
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
     * Typed as nullable, so a JSON null reason decodes to null instead of failing.
     */
    private val reasonAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "reason")

    /**
     * The JSON key for this value is eventParticipantAgendaDetail. Unlike in the organisation
     * adapter, the value is required here.
     */
    private val mainParticipationDataAdapter: JsonAdapter<ScheduleMeetingMainIndividualParticipationData> =
        moshi.adapter<ScheduleMeetingMainIndividualParticipationData>(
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
     * Nullable like reason, so a JSON null tag is accepted.
     */
    private val norleVikTagAdapter: JsonAdapter<ApplicableTag?> =
        moshi.adapter<ApplicableTag?>(ApplicableTag::class.java, emptySet(), "norleVikTag")

    /**
     * Returns the participation once all required keys have been read. Absent optional keys stay
     * null.
     */
    override fun fromJson(reader: JsonReader): ScheduleMeetingProgramParticipation.MainIndividualParticipation {
        var id: String? = null
        var reason: String? = null
        var mainParticipationData: ScheduleMeetingMainIndividualParticipationData? = null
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
                // There is no null check here, so an explicit JSON null and a missing key both
                // leave reason as null.
                1 ->
                    reason = reasonAdapter.fromJson(reader)
                2 ->
                    mainParticipationData = mainParticipationDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mainParticipationData", "eventParticipantAgendaDetail", reader)
                3 ->
                    status = statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                4 ->
                    uiVersion = uiVersionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                5 ->
                    role = roleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("role", "role", reader)
                6 ->
                    followupRequested = followupRequestedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "followupRequested",
                            "followupRequested",
                            reader,
                        )
                // markedAsNoShow reuses the boolean adapter built for followupRequested.
                7 ->
                    markedAsNoShow = followupRequestedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("markedAsNoShow", "markedAsNoShow", reader)
                // A null tag is kept as it is, and a second norleVikTag key replaces the first.
                8 -> norleVikTag = norleVikTagAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue passes over the whole value, nested objects and arrays included.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace first, so missing required keys are only detected after the
        // whole object has been read.
        reader.endObject()
        // Required values are checked in argument order. For example, {"id":"x"} fails on
        // mainParticipationData, reported with the key eventParticipantAgendaDetail, before status
        // is checked.
        return ScheduleMeetingProgramParticipation.MainIndividualParticipation(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            reason = reason,
            mainParticipationData = mainParticipationData ?: throw Util.missingProperty(
                "mainParticipationData",
                "eventParticipantAgendaDetail",
                reader,
            ),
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
     * Rejects a null value with a NullPointerException. For a non-null value it writes all nine
     * keys, optional ones included.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleMeetingProgramParticipation.MainIndividualParticipation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        // A null reason still goes through its adapter. Whether the key then appears depends on
        // the writer's serializeNulls setting, because JsonWriter drops a name followed by a null
        // value when that setting is off.
        writer.name("reason")
        reasonAdapter.toJson(writer, value.reason)
        writer.name("eventParticipantAgendaDetail")
        mainParticipationDataAdapter.toJson(writer, value.mainParticipationData)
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
     * The capacity 85 equals the length of the result: 21 characters for "GeneratedJsonAdapter(",
     * 63 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(85) {
            append("GeneratedJsonAdapter(").append("ScheduleMeetingProgramParticipation.MainIndividualParticipation")
                .append(')')
        }
}
