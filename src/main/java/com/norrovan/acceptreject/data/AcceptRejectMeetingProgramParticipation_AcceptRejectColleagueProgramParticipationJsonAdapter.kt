/*
 * Converts the colleague variant to and from JSON with Moshi. When reading, the
 * DefaultColleagueParticipation adapter receives the whole object through a peek. The outer object
 * is then consumed with no known names, so every key is skipped. When writing, the wrapped data's
 * fields go straight into one flat object with no wrapper key. All field adapters are looked up
 * once, in the constructor.
 */
package com.norrovan.acceptreject.data

import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meeting.classes.DefaultColleagueParticipation
import com.norrovan.meeting.classes.DefaultColleagueParticipationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ParticipantRole
import participation.ParticipationStatus

class AcceptRejectMeetingProgramParticipation_AcceptRejectColleagueProgramParticipationJsonAdapter(
    moshi: Moshi) : JsonAdapter<AcceptRejectMeetingProgramParticipation.AcceptRejectColleagueProgramParticipation>() {
    /**
     * With no names listed, selectName returns -1 for every key, so the loop below only skips.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of()

    private val colleagueParticipationAdapter: JsonAdapter<DefaultColleagueParticipation?> =
        moshi.adapter(DefaultColleagueParticipation::class.java, emptySet(), "colleagueParticipationData")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val participationDataAdapter: JsonAdapter<DefaultColleagueParticipationData?> =
        moshi.adapter(DefaultColleagueParticipationData::class.java, emptySet(), "participationData")
    private val statusAdapter: JsonAdapter<ParticipationStatus?> =
        moshi.adapter(ParticipationStatus::class.java, emptySet(), "status")
    /**
     * The I18PlatformConstantEnum instance is passed as a qualifier annotation. Moshi must supply
     * an adapter for that qualifier paired with AgendaTypeAdapter<ParticipantRole>, and it throws
     * during construction if none is registered.
     */
    private val roleAdapter: JsonAdapter<AgendaTypeAdapter<ParticipantRole>> =
        moshi.adapter(
            Types.newParameterizedType(AgendaTypeAdapter::class.java, ParticipantRole::class.java),
            setOf(I18PlatformConstantEnum(
                paths =
                arrayOf(
                    "programParticipationRole"
                ),
            )
            ),
            "role")
    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "uiVersion")

    override fun toString(): String = buildString(103) { append("GeneratedJsonAdapter(AcceptRejectMeetingProgramParticipation.AcceptRejectColleagueProgramParticipation)") }

    override fun fromJson(reader: JsonReader): AcceptRejectMeetingProgramParticipation.AcceptRejectColleagueProgramParticipation {
        // The flattened participation is read from a peeked copy of the same object.
        val peekedReader = reader.peekJson()
        // If the nested adapter returns null, for example when the JSON value is null, reading
        // stops with a JsonDataException that carries the peeked reader's path.
        val colleagueParticipationData = colleagueParticipationAdapter.fromJson(peekedReader)
            ?: throw Util.unexpectedNull("colleagueParticipationData", "colleagueParticipationData",
                peekedReader)
        // The peek did not move the caller's reader, which still sits at the object start. The
        // object must still be consumed here, or the caller's reader would be left mid-stream.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AcceptRejectMeetingProgramParticipation.AcceptRejectColleagueProgramParticipation(
            colleagueParticipationData = colleagueParticipationData
        )
    }

    override fun toJson(writer: JsonWriter, value: AcceptRejectMeetingProgramParticipation.AcceptRejectColleagueProgramParticipation?) {
        // Nulls are accepted only when this adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.colleagueParticipationData.id)

        // The JSON key is "associateFor", not the property name associateForNorleVikId.
        writer.name("associateFor")
        this.stringAdapter.toJson(writer, value.colleagueParticipationData.associateForNorleVikId)

        // The wrapped participationData is written under the key "eventParticipantAgendaDetail".
        writer.name("eventParticipantAgendaDetail")
        this.participationDataAdapter.toJson(writer, value.colleagueParticipationData.participationData)

        writer.name("status")
        this.statusAdapter.toJson(writer, value.colleagueParticipationData.status)

        writer.name("role")
        this.roleAdapter.toJson(writer, value.colleagueParticipationData.role)

        writer.name("uiVersion")
        this.uiVersionAdapter.toJson(writer, value.colleagueParticipationData.uiVersion)

        writer.endObject()
    }
}
