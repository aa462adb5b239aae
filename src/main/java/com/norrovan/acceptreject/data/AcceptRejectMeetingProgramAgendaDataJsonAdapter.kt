/*
 * Maps AcceptRejectMeetingProgramAgendaData to and from a JSON object whose eight keys match its
 * property names. fromJson reads the keys in any order into nullable locals and skips unknown
 * ones. It builds the object only if all eight keys were seen with non-null values. toJson writes
 * the eight keys in declaration order. Strings share one adapter except processType, and subTypes
 * is read through an adapter chosen by the property's qualifier annotation.
 */
package com.norrovan.acceptreject.data

import agenda.AgendaStatus
import agenda.SubTypeData
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import app.ui.listeners.AgendaTypeAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AcceptRejectMeetingProgramAgendaDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AcceptRejectMeetingProgramAgendaData>() {
    /**
     * selectName returns the position in this list, 0 for id through 7 for processType, and the
     * when in fromJson depends on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "programId",
            "time",
            "eventId",
            "status",
            "subTypes",
            "participations",
            "processType",
        )

    /**
     * Used for id, programId and eventId; processType has its own String adapter, looked up the
     * same way.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val timeAdapter: JsonAdapter<TimeBound> =
        moshi.adapter(
            TimeBound::class.java,
            emptySet(),
            "time",
        )

    private val statusAdapter: JsonAdapter<AgendaStatus> =
        moshi.adapter(
            AgendaStatus::class.java,
            emptySet(),
            "status",
        )

    /**
     * The nested type is built with two newParameterizedType calls, and the annotation instance
     * with path programAgendaSubType goes in the annotation set. Moshi must therefore find a
     * factory that accepts that annotation on this type, or building this adapter throws.
     */
    private val subTypesAdapter: JsonAdapter<List<AgendaTypeAdapter<SubTypeData>>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(
                    AgendaTypeAdapter::class.java,
                    SubTypeData::class.java,
                ),
            ),
            setOf(
                I18PlatformConstantEnum(paths = arrayOf("programAgendaSubType")),
            ),
            "subTypes",
        )

    private val participationsAdapter: JsonAdapter<List<AcceptRejectMeetingProgramParticipation>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AcceptRejectMeetingProgramParticipation::class.java,
            ),
            emptySet(),
            "participations",
        )

    private val processTypeAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "processType",
        )

    /**
     * 58 is 21 for the prefix, plus 36 for the class name, plus 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(")
            append("AcceptRejectMeetingProgramAgendaData")
            append(')')
        }

    override fun fromJson(reader: JsonReader): AcceptRejectMeetingProgramAgendaData {
        reader.beginObject()
        var id: String? = null
        var programId: String? = null
        var time: TimeBound? = null
        var eventId: String? = null
        var status: AgendaStatus? = null
        var subTypes: List<AgendaTypeAdapter<SubTypeData>>? = null
        var participations: List<AcceptRejectMeetingProgramParticipation>? = null
        var processType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch consumes exactly one value. A JSON null for any key throws
                // unexpectedNull at once, naming the property and its JSON key, and a repeated key
                // overwrites the earlier value.
                0 ->
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    programId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("programId", "programId", reader)
                2 ->
                    time =
                        timeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("time", "time", reader)
                3 ->
                    eventId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eventId", "eventId", reader)
                4 ->
                    status =
                        statusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                // The qualified adapter decides how each subtype element is read; this branch
                // rejects only a null list.
                5 ->
                    subTypes =
                        subTypesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subTypes", "subTypes", reader)
                6 ->
                    participations =
                        participationsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("participations", "participations", reader)
                7 ->
                    processType =
                        processTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("processType", "processType", reader)
                -1 -> {
                    // Unknown keys, including those holding nested objects or arrays, are skipped
                    // whole, so the loop resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught here. For example, an object holding every key but processType
        // gets through the loop, then throws missingProperty for processType.
        return AcceptRejectMeetingProgramAgendaData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            programId = programId ?: throw Util.missingProperty("programId", "programId", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            subTypes = subTypes ?: throw Util.missingProperty("subTypes", "subTypes", reader),
            participations = participations ?: throw Util.missingProperty("participations", "participations", reader),
            processType = processType ?: throw Util.missingProperty("processType", "processType", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AcceptRejectMeetingProgramAgendaData?,
    ) {
        // Only non-null input is accepted; this adapter never writes a JSON null for the whole
        // object.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is fixed and matches the options table, though fromJson accepts the keys in
        // any order.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("programId")
        stringAdapter.toJson(writer, value.programId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("eventId")
        stringAdapter.toJson(writer, value.eventId)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("subTypes")
        subTypesAdapter.toJson(writer, value.subTypes)
        writer.name("participations")
        participationsAdapter.toJson(writer, value.participations)
        writer.name("processType")
        processTypeAdapter.toJson(writer, value.processType)
        writer.endObject()
    }
}
