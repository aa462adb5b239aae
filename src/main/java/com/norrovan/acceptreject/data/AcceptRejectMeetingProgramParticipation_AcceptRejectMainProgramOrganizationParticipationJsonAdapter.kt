/*
 * Converts AcceptRejectMainProgramOrganizationParticipation to and from one flat JSON object that
 * holds the DefaultMainOrganizationParticipation fields and two extra fields. Reading first parses
 * the whole object through a peeked copy with the DefaultMainOrganizationParticipation adapter. It
 * then walks the original reader for only canRejectMeeting and norleVikTag and skips every other
 * name. Writing emits the two extra fields and then each field of
 * mainOrganizationParticipationData at the same level. The peek must come before beginObject,
 * because the main adapter has to see the object from its start.
 */
package com.norrovan.acceptreject.data

import app.event.model.ApplicableTag
import app.event.model.ParticipantRole
import participation.ParticipationStatus
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meeting.classes.DefaultMainIndividualParticipationData
import com.norrovan.meeting.classes.DefaultMainOrganizationParticipation
import com.norrovan.meeting.classes.DefaultMainOrganizationParticipationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Custom JsonAdapter to deserialize main programParticipationData from the same JSON object
 */
class AcceptRejectMeetingProgramParticipation_AcceptRejectMainProgramOrganizationParticipationJsonAdapter(moshi: Moshi) :
    JsonAdapter<AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramOrganizationParticipation>() {
    /**
     * These two names are the only ones read directly. selectName returns 0 or 1 for them and -1
     * for every field the peeked parse has already handled.
     */
    private val options =
        JsonReader.Options.of("canRejectMeeting", "norleVikTag")

    /**
     * Used only in fromJson, where it reads the full object from the peeked copy. toJson writes
     * the same data through the per-field adapters below.
     */
    private val mainOrganizationParticipationDataAdapter: JsonAdapter<DefaultMainOrganizationParticipation> =
        moshi.adapter(
            DefaultMainOrganizationParticipation::class.java,
            emptySet<Annotation>(),
            "mainOrganizationParticipationData"
        )
    /**
     * Requested for the primitive boolean type, matching the non-null value passed to the
     * constructor in fromJson.
     */
    private val canRejectMeetingAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "canRejectMeeting")
    private val norleVikTagAdapter: JsonAdapter<ApplicableTag> =
        moshi.adapter(ApplicableTag::class.java, emptySet(), "norleVikTag")
    /**
     * idAdapter and reasonAdapter are both String adapters used only by toJson. Their labels
     * appear only in Moshi's error messages.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val reasonAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reason")
    private val organizationParticipationDataAdapter: JsonAdapter<DefaultMainOrganizationParticipationData> =
        moshi.adapter(
            DefaultMainOrganizationParticipationData::class.java,
            emptySet(),
            "organizationParticipationData"
        )
    private val mainParticipationDataAdapter: JsonAdapter<DefaultMainIndividualParticipationData> =
        moshi.adapter(
            DefaultMainIndividualParticipationData::class.java,
            emptySet(),
            "mainParticipationData"
        )
    private val statusAdapter: JsonAdapter<ParticipationStatus> =
        moshi.adapter(ParticipationStatus::class.java, emptySet(), "status")
    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "uiVersion")
    /**
     * Requested with the I18PlatformConstantEnum qualifier on the programParticipationRole path,
     * so Moshi supplies the adapter registered for that qualified
     * AgendaTypeAdapter<ParticipantRole> type.
     */
    private val roleAdapter = moshi.adapter<AgendaTypeAdapter<ParticipantRole>>(
        Types.newParameterizedType(
            AgendaTypeAdapter::class.java,
            ParticipantRole::class.java,
        ),
        setOf(
            I18PlatformConstantEnum(
                paths = arrayOf(
                    "programParticipationRole",
                ),
            ),
        ),
        "role",
    )

    override fun fromJson(
        reader: JsonReader,
    ): AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramOrganizationParticipation? {
        // peekJson gives an independent reader at the same position. Consuming it does not move
        // reader, so beginObject below still starts at the object's opening brace. Errors from
        // this parse report the peeked reader's path.
        val peeked = reader.peekJson()
        val mainOrganizationParticipationDataResult = mainOrganizationParticipationDataAdapter.fromJson(peeked)
            ?: throw Util.unexpectedNull("mainOrganizationParticipationData", "mainOrganizationParticipationData", peeked)

        reader.beginObject()
        var canRejectMeeting: Boolean? = null
        var norleVikTag: ApplicableTag? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                // An explicit null for canRejectMeeting throws here. An absent canRejectMeeting
                // leaves the local null, and that case is caught after the loop.
                0 -> canRejectMeeting = canRejectMeetingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canRejectMeeting", "canRejectMeeting", reader)
                // A null or absent norleVikTag is allowed and stays null.
                1 -> norleVikTag = norleVikTagAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The let runs only when canRejectMeeting was read. For example, an object holding the
        // main participation fields and norleVikTag but no canRejectMeeting throws missingProperty
        // for canRejectMeeting.
        return canRejectMeeting?.let {
            AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramOrganizationParticipation(
                mainOrganizationParticipationData = mainOrganizationParticipationDataResult,
                canRejectMeeting = it,
                norleVikTag = norleVikTag,
            )
        } ?: throw Util.missingProperty("canRejectMeeting", "canRejectMeeting", reader)
    }

    override fun toJson(
        writer: JsonWriter,
        value: AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramOrganizationParticipation?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The two fields specific to this adapter are written first. The contents of
        // mainOrganizationParticipationData follow in the same object rather than nested under a
        // key, just as fromJson reads both parts from one object.
        writer.beginObject()
        writer.name("canRejectMeeting")
        canRejectMeetingAdapter.toJson(writer, value.canRejectMeeting)
        writer.name("norleVikTag")
        norleVikTagAdapter.toJson(writer, value.norleVikTag)
        writer.name("id")
        idAdapter.toJson(writer, value.mainOrganizationParticipationData.id)
        writer.name("reason")
        reasonAdapter.toJson(writer, value.mainOrganizationParticipationData.reason)
        // The keys written here differ from the adapter labels: organizationParticipationData is
        // written as organizationParticipationDetail, and mainParticipationData is written as
        // eventParticipantAgendaDetail.
        writer.name("organizationParticipationDetail")
        organizationParticipationDataAdapter.toJson(writer, value.mainOrganizationParticipationData.organizationParticipationData)
        writer.name("eventParticipantAgendaDetail")
        mainParticipationDataAdapter.toJson(writer, value.mainOrganizationParticipationData.mainParticipationData)
        writer.name("status")
        statusAdapter.toJson(writer, value.mainOrganizationParticipationData.status)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.mainOrganizationParticipationData.uiVersion)
        writer.name("role")
        roleAdapter.toJson(writer, value.mainOrganizationParticipationData.role)
        writer.endObject()
    }

    /**
     * Returns the fixed label with the nested class name; the capacity of 110 is only the
     * builder's starting size.
     */
    override fun toString(): String =
        buildString(capacity = 110) {
            append("GeneratedJsonAdapter").append('(')
            append("AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramOrganizationParticipation")
            append(')')
        }
}
