/*
 * Converts a ColleagueProgramParticipation to and from a JSON object with Moshi. The JSON keys
 * eventParticipantAgendaDetail and associateFor map onto the properties participationData and
 * associateForNorleVikId. The constructor asks the Moshi instance once for a delegate adapter per
 * field type, and fromJson and toJson pass each value to its delegate. fromJson reads keys in any
 * order into local nullable slots, skips keys it does not know, and builds the object only after
 * the closing brace. All eight properties are required and may not be null, and toJson writes the
 * same eight keys in a fixed order.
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

class ScheduleMeetingProgramParticipation_ColleagueProgramParticipationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScheduleMeetingProgramParticipation.ColleagueProgramParticipation>() {
    /**
     * selectName returns the position of a matched key in this list, so the indices 0 to 7 in
     * fromJson depend on this order. Reordering or inserting a key means renumbering the when
     * branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "eventParticipantAgendaDetail",
        "associateFor",
        "followupRequested",
        "markedAsNoShow",
        "status",
        "role",
        "uiVersion",
    )

    /**
     * Serves both id and associateFor, since both are plain strings.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * The third argument only names the field in Moshi's error messages. The JSON key actually
     * read and written for this value is eventParticipantAgendaDetail.
     */
    private val participationDataAdapter: JsonAdapter<ScheduleMeetingColleagueParticipationData> =
        moshi.adapter<ScheduleMeetingColleagueParticipationData>(
            ScheduleMeetingColleagueParticipationData::class.java,
            emptySet(),
            "participationData",
        )

    /**
     * Built for the primitive boolean type and shared by followupRequested and markedAsNoShow.
     */
    private val followupRequestedAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "followupRequested")

    private val statusAdapter: JsonAdapter<ParticipationStatus> =
        moshi.adapter<ParticipationStatus>(ParticipationStatus::class.java, emptySet(), "status")

    /**
     * Looked up with the I18PlatformConstantEnum qualifier. The Moshi instance must therefore hold
     * an adapter for AgendaTypeAdapter<ParticipantRole> under that qualifier, or Moshi.adapter
     * throws while this adapter is being constructed.
     */
    private val roleAdapter: JsonAdapter<AgendaTypeAdapter<ParticipantRole>> =
        moshi.adapter<AgendaTypeAdapter<ParticipantRole>>(
            Types.newParameterizedType(AgendaTypeAdapter::class.java, ParticipantRole::class.java),
            setOf(
                I18PlatformConstantEnum(
                    paths = arrayOf(
                        "programParticipationRole",
                    ),
                ),
            ),
            "role",
        )

    private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "uiVersion")

    /**
     * Reads one JSON object and returns the participation. It throws if a required key is missing
     * or holds null.
     */
    override fun fromJson(reader: JsonReader): ScheduleMeetingProgramParticipation.ColleagueProgramParticipation {
        // Each local stays null until its key is seen, and a later duplicate key overwrites an
        // earlier value.
        var id: String? = null
        var participationData: ScheduleMeetingColleagueParticipationData? = null
        var associateForNorleVikId: String? = null
        var followupRequested: Boolean? = null
        var markedAsNoShow: Boolean? = null
        var status: ParticipationStatus? = null
        var role: AgendaTypeAdapter<ParticipantRole>? = null
        var uiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails at once via unexpectedNull,
                // which names both the Kotlin property and the JSON key.
                0 ->
                    id = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    participationData = participationDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("participationData", "eventParticipantAgendaDetail", reader)
                // associateFor is read with the same string adapter as id and kept under the
                // property name associateForNorleVikId.
                2 ->
                    associateForNorleVikId = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "associateForNorleVikId",
                            "associateFor",
                            reader,
                        )
                3 ->
                    followupRequested = followupRequestedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "followupRequested",
                            "followupRequested",
                            reader,
                        )
                // markedAsNoShow reuses the boolean adapter built for followupRequested.
                4 ->
                    markedAsNoShow = followupRequestedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("markedAsNoShow", "markedAsNoShow", reader)
                5 ->
                    status = statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                6 ->
                    role = roleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("role", "role", reader)
                7 ->
                    uiVersion = uiVersionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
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
        // Named arguments are evaluated in the order written, so when several keys are absent only
        // the first one here is reported. For example, {"id":"a"} fails on participationData with
        // the key eventParticipantAgendaDetail.
        return ScheduleMeetingProgramParticipation.ColleagueProgramParticipation(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            participationData = participationData ?: throw Util.missingProperty("participationData", "eventParticipantAgendaDetail", reader),
            associateForNorleVikId = associateForNorleVikId ?: throw Util.missingProperty(
                "associateForNorleVikId",
                "associateFor",
                reader,
            ),
            followupRequested = followupRequested ?: throw Util.missingProperty(
                "followupRequested",
                "followupRequested",
                reader,
            ),
            markedAsNoShow = markedAsNoShow ?: throw Util.missingProperty("markedAsNoShow", "markedAsNoShow", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
        )
    }

    /**
     * Rejects a null value with a NullPointerException instead of writing JSON null. Otherwise it
     * writes every property, each through the same delegate fromJson uses for it.
     */
    override fun toJson(writer: JsonWriter, value: ScheduleMeetingProgramParticipation.ColleagueProgramParticipation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        // participationData goes out under the key eventParticipantAgendaDetail, which is the key
        // fromJson reads it from.
        writer.name("eventParticipantAgendaDetail")
        participationDataAdapter.toJson(writer, value.participationData)
        writer.name("associateFor")
        idAdapter.toJson(writer, value.associateForNorleVikId)
        writer.name("followupRequested")
        followupRequestedAdapter.toJson(writer, value.followupRequested)
        writer.name("markedAsNoShow")
        followupRequestedAdapter.toJson(writer, value.markedAsNoShow)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("role")
        roleAdapter.toJson(writer, value.role)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }

    /**
     * The capacity 87 equals the length of the result: 21 characters for "GeneratedJsonAdapter(",
     * 65 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(87) {
            append("GeneratedJsonAdapter(").append("ScheduleMeetingProgramParticipation.ColleagueProgramParticipation")
                .append(')')
        }
}
