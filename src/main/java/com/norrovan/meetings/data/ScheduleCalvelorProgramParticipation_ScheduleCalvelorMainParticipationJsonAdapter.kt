/*
 * Converts between JSON objects and ScheduleCalvelorMainParticipation values using Moshi. The
 * constructor gets one delegate adapter per field type from the Moshi instance, and fromJson and
 * toJson pass each property through its matching delegate. The index that selectName returns from
 * the options table chooses which property to fill. Reading needs all five keys with non-null
 * values, and writing emits them in a fixed order with participationData under
 * eventParticipantAgendaDetail.
 */
package com.norrovan.meetings.data

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meeting.classes.DefaultCalvelorParticipationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.ui.listeners.AgendaTypeAdapter
import app.event.model.ParticipantRole
import participation.ParticipationStatus

@OptIn(ExperimentalStdlibApi::class)
class ScheduleCalvelorProgramParticipation_ScheduleCalvelorMainParticipationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScheduleCalvelorProgramParticipation.ScheduleCalvelorMainParticipation>() {
    /**
     * These positions must match the when branches in fromJson, from 0 for id to 4 for
     * eventParticipantAgendaDetail. The last entry is the JSON key, not the Kotlin property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "role", "uiVersion",
        "eventParticipantAgendaDetail")

    /**
     * The last argument of each adapter lookup is the property name that Moshi puts in its error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val statusAdapter: JsonAdapter<ParticipationStatus> =
        moshi.adapter<ParticipationStatus>(ParticipationStatus::class.java, emptySet(), "status")

    /**
     * The role delegate is looked up for the parameterized AgendaTypeAdapter of ParticipantRole
     * with an I18PlatformConstantEnum qualifier holding the programParticipationRole path, so
     * Moshi must have an adapter registered for that qualified type.
     */
    private val roleAdapter: JsonAdapter<AgendaTypeAdapter<ParticipantRole>> =
        moshi.adapter<AgendaTypeAdapter<ParticipantRole>>(Types.newParameterizedType(AgendaTypeAdapter::class.java,
            ParticipantRole::class.java), setOf(I18PlatformConstantEnum(paths = arrayOf("programParticipationRole"))),
            "role")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "uiVersion")

    private val participationDataAdapter: JsonAdapter<DefaultCalvelorParticipationData> =
        moshi.adapter<DefaultCalvelorParticipationData>(DefaultCalvelorParticipationData::class.java,
            emptySet(), "participationData")

    override fun fromJson(reader: JsonReader): ScheduleCalvelorProgramParticipation.ScheduleCalvelorMainParticipation {
        // Each field starts as null, so a field that is still null after the loop means its key
        // never appeared.
        var id: String? = null
        var status: ParticipationStatus? = null
        var role: AgendaTypeAdapter<ParticipantRole>? = null
        var uiVersion: Int? = null
        var participationData: DefaultCalvelorParticipationData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null fails at once with an unexpected-null error, which is kept
                // apart from a missing key.
                0 -> id = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> status = this.statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                2 -> role = this.roleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("role", "role", reader)

                3 -> uiVersion = this.intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)

                // Errors for this field name the Kotlin property participationData and the JSON
                // key eventParticipantAgendaDetail separately.
                4 -> participationData = this.participationDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("participationData",
                        "eventParticipantAgendaDetail", reader)

                -1 -> {
                    // An unknown key gives -1, and both its name and its whole value, including
                    // any nested object, are skipped so the next hasNext looks at the following
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If a key repeats, its last value wins because each branch overwrites its variable. Any
        // absent key fails here: an object with id, status, role and eventParticipantAgendaDetail
        // but no uiVersion throws at uiVersion.
        return ScheduleCalvelorProgramParticipation.ScheduleCalvelorMainParticipation(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
            participationData = participationData
                ?: throw Util.missingProperty("participationData",
                    "eventParticipantAgendaDetail", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ScheduleCalvelorProgramParticipation.ScheduleCalvelorMainParticipation?,
    ) {
        // A null value cannot be written as an object, so a caller that needs JSON null must wrap
        // this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys are written in the same order as the options table, and the participation data
        // uses its JSON name, so the output can be read back by fromJson.
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)

        writer.name("status")
        this.statusAdapter.toJson(writer, value.status)

        writer.name("role")
        this.roleAdapter.toJson(writer, value.role)

        writer.name("uiVersion")
        this.intAdapter.toJson(writer, value.uiVersion)

        writer.name("eventParticipantAgendaDetail")
        this.participationDataAdapter.toJson(writer, value.participationData)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 94) {
            append("GeneratedJsonAdapter(ScheduleCalvelorProgramParticipation.ScheduleCalvelorMainParticipation)")
        }
}
