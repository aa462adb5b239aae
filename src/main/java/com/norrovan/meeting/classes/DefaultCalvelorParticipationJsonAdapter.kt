/*
 * Converts DefaultCalvelorParticipation to and from a JSON object with five required keys.
 * fromJson accepts the keys in any order, collecting each into a nullable local, and builds the
 * object after the closing brace. It throws when a key carries null or never appears. The nested
 * detail is read and written under "eventParticipantAgendaDetail" by the adapter Moshi supplies
 * for DefaultCalvelorParticipationData. The role converter is picked by its full generic type plus
 * a qualifier. toJson writes the five keys in a fixed order.
 */
package com.norrovan.meeting.classes

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.ui.listeners.AgendaTypeAdapter
import app.event.model.ParticipantRole
import participation.ParticipationStatus

/** Moshi adapter for reading and writing the `DefaultCalvelorParticipation` class. */
public class DefaultCalvelorParticipationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DefaultCalvelorParticipation>() {
    /**
     * The positions here (0 to 4) are the branch numbers in fromJson's when. Reordering this list
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "status",
        "role",
        "eventParticipantAgendaDetail",
        "uiVersion"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val participationStatusAdapter: JsonAdapter<ParticipationStatus> =
        moshi.adapter<ParticipationStatus>(ParticipationStatus::class.java, emptySet(), "status")

    /**
     * Moshi picks an adapter by type and qualifiers together. Types.newParameterizedType supplies
     * the full AgendaTypeAdapter<ParticipantRole> type, and the qualifier repeats the paths
     * declared on the role property.
     */
    private val agendaTypeAdapterParticipantRoleAdapter: JsonAdapter<AgendaTypeAdapter<ParticipantRole>> = moshi.adapter<AgendaTypeAdapter<ParticipantRole>>(Types.newParameterizedType(AgendaTypeAdapter::class.java, ParticipantRole::class.java),
            setOf(I18PlatformConstantEnum(paths = arrayOf("programParticipationRole"))), "role")

    /**
     * Although the adapter's type is nullable, fromJson turns a null result into unexpectedNull,
     * so the constructed object never holds a null here.
     */
    private val nullableDefaultCalvelorParticipationDataAdapter: JsonAdapter<DefaultCalvelorParticipationData?> =
        moshi.adapter<DefaultCalvelorParticipationData?>(DefaultCalvelorParticipationData::class.java, emptySet(), "participationData")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "uiVersion")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("DefaultCalvelorParticipation").append(')')
    }

    public override fun fromJson(reader: JsonReader): DefaultCalvelorParticipation {
        // A local that is still null after the loop means its key never appeared. If a key appears
        // twice, the later value overwrites the earlier one.
        var id_: String? = null
        var status_: ParticipationStatus? = null
        var role_: AgendaTypeAdapter<ParticipantRole>? = null
        var participationData: DefaultCalvelorParticipationData? = null
        var uiVersion_: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id_ = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> status_ = participationStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                2 -> role_ = agendaTypeAdapterParticipantRoleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("role", "role", reader)
                // The error names both the Kotlin property and the JSON key, because the two
                // differ for this field.
                3 -> participationData = nullableDefaultCalvelorParticipationDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("participationData", "eventParticipantAgendaDetail",
                            reader)
                4 -> uiVersion_ = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("uiVersion", "uiVersion", reader)

                -1 -> {
                    // Unknown keys and their values are skipped, so extra server fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis checks run in argument order, so only the first absent key is reported. For
        // example, if both role and uiVersion are missing, the error names role.
        return DefaultCalvelorParticipation(
            id = id_ ?: throw Util.missingProperty("id", "id", reader),
            status = status_ ?: throw Util.missingProperty("status", "status", reader),
            role = role_ ?: throw Util.missingProperty("role", "role", reader),
            participationData = participationData ?: throw Util.missingProperty("participationData", "eventParticipantAgendaDetail", reader),
            uiVersion = uiVersion_ ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
        )
    }

    /**
     * Writes every key, including the nested detail, which goes through the same Moshi-supplied
     * adapter used for reading.
     */
    public override fun toJson(writer: JsonWriter, value: DefaultCalvelorParticipation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        participationStatusAdapter.toJson(writer, value.status)
        writer.name("role")
        agendaTypeAdapterParticipantRoleAdapter.toJson(writer, value.role)
        writer.name("eventParticipantAgendaDetail")
        nullableDefaultCalvelorParticipationDataAdapter.toJson(writer, value.participationData)
        writer.name("uiVersion")
        intAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }
}
