/*
 * Converts the individual main-programme variant to and from JSON with Moshi. The wrapped
 * DefaultMainIndividualParticipation is read from a peeked copy of the same object. The outer pass
 * then picks out only canRejectMeeting and norleVikTag and skips every other key. Writing produces
 * one flat object: the two own fields come first, followed by the wrapped data's id, reason,
 * participation detail, status, uiVersion and role.
 */
package com.norrovan.acceptreject.data

import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meeting.classes.DefaultMainIndividualParticipation
import com.norrovan.meeting.classes.DefaultMainIndividualParticipationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ParticipantRole
import participation.ParticipationStatus
import app.event.model.ApplicableTag

class AcceptRejectMeetingProgramParticipation_AcceptRejectMainProgramIndividualParticipationJsonAdapter(
    moshi: Moshi) : JsonAdapter<AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramIndividualParticipation>() {
    /**
     * selectName maps "canRejectMeeting" to 0 and "norleVikTag" to 1, and any other key to -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("canRejectMeeting",
            "norleVikTag")

    private val mainIndividualParticipationAdapter: JsonAdapter<DefaultMainIndividualParticipation?> =
        moshi.adapter(DefaultMainIndividualParticipation::class.java, emptySet(), "mainIndividualParticipationData")

    private val canRejectMeetingAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "canRejectMeeting")

    private val norleVikTagAdapter: JsonAdapter<ApplicableTag?> =
        moshi.adapter(ApplicableTag::class.java, emptySet(), "norleVikTag")

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val reasonAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "reason")
    private val participationDataAdapter: JsonAdapter<DefaultMainIndividualParticipationData?> =
        moshi.adapter(DefaultMainIndividualParticipationData::class.java, emptySet(), "mainParticipationData")
    private val statusAdapter: JsonAdapter<ParticipationStatus?> =
        moshi.adapter(ParticipationStatus::class.java, emptySet(), "status")
    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "uiVersion")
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

    override fun toString(): String = buildString(108) { append("GeneratedJsonAdapter(AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramIndividualParticipation)") }

    override fun fromJson(reader: JsonReader): AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramIndividualParticipation {
        // The flattened participation is read from a peeked copy of the same object.
        val peekedReader = reader.peekJson()
        // A JSON null for the whole object, or a null result from the nested adapter, throws
        // JsonDataException.
        val mainIndividualParticipationData = mainIndividualParticipationAdapter.fromJson(peekedReader)
            ?: throw Util.unexpectedNull("mainIndividualParticipationData",
                "mainIndividualParticipationData", peekedReader)
        reader.beginObject()
        // Both start as null so the code can tell a missing key apart from a value it has read.
        var canRejectMeeting: Boolean? = null
        var norleVikTag: ApplicableTag? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with a null value fails here with unexpectedNull. A missing key
                // fails later, with missingProperty.
                0 -> {
                    canRejectMeeting = canRejectMeetingAdapter.fromJson(reader)
                    if (canRejectMeeting == null) {
                        throw Util.unexpectedNull("canRejectMeeting", "canRejectMeeting",
                            reader)
                    }
                }
                // A null value and a missing key both leave the tag null. If the key repeats, the
                // last value wins.
                1 -> norleVikTag = norleVikTagAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // For example, an object with an id and status but no canRejectMeeting key throws
        // JsonDataException naming canRejectMeeting.
        return AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramIndividualParticipation(
            mainIndividualParticipationData = mainIndividualParticipationData,
            canRejectMeeting = canRejectMeeting ?: throw
            Util.missingProperty("canRejectMeeting", "canRejectMeeting",
                reader),
            norleVikTag = norleVikTag)
    }

    override fun toJson(writer: JsonWriter, value: AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramIndividualParticipation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The outer fields come first, then the wrapped fields are written at the top level.
        // fromJson can read those wrapped fields back only through the peeked copy.
        writer.name("canRejectMeeting")
        this.canRejectMeetingAdapter.toJson(writer, value.canRejectMeeting)

        writer.name("norleVikTag")
        this.norleVikTagAdapter.toJson(writer, value.norleVikTag)

        writer.name("id")
        this.idAdapter.toJson(writer, value.mainIndividualParticipationData.id)

        writer.name("reason")
        this.reasonAdapter.toJson(writer, value.mainIndividualParticipationData.reason)

        // The wrapped mainParticipationData is written under the key
        // "eventParticipantAgendaDetail".
        writer.name("eventParticipantAgendaDetail")
        this.participationDataAdapter.toJson(writer,
            value.mainIndividualParticipationData.mainParticipationData)

        writer.name("status")
        this.statusAdapter.toJson(writer, value.mainIndividualParticipationData.status)

        writer.name("uiVersion")
        this.uiVersionAdapter.toJson(writer,
            value.mainIndividualParticipationData.uiVersion)

        // This role uses the same qualified adapter lookup as in the colleague adapter, keyed on
        // the path "programParticipationRole".
        writer.name("role")
        this.roleAdapter.toJson(writer, value.mainIndividualParticipationData.role)

        writer.endObject()
    }
}
