/*
 * Converts AcceptRejectCalvelorProgramAgendaData to and from a JSON object, with one delegate
 * adapter per field type obtained from Moshi when this adapter is built. Reading stores each known
 * field in a nullable local as its name appears and skips unknown names. Only after the object
 * closes does it build the data class, throwing for any required field that never appeared.
 * Writing emits all ten names in one fixed order. One String adapter serves id, eventId, programId
 * and topicName, so a change to it affects all four.
 */
package com.norrovan.acceptreject.data

import agenda.AgendaStatus
import agenda.SubTypeData
import participation.CalvelorParticipation
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AcceptRejectCalvelorProgramAgendaDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AcceptRejectCalvelorProgramAgendaData>() {
    /**
     * selectName returns the index of a name in this list, so the order here must match the when
     * branches in fromJson: 0 is id, 5 is subTypes and 9 is participations. A new name needs a
     * branch with the same index.
     */
    private val options =
        JsonReader.Options.of(
            "id",
            "eventId",
            "programId",
            "time",
            "status",
            "subTypes",
            "tableNumber",
            "topicName",
            "selectedQuestions",
            "participations",
        )

    /**
     * Besides id, this adapter also reads and writes eventId, programId and topicName. The last
     * argument only labels the field in Moshi's error messages.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val timeBoundAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java, emptySet(), "time")

    private val statusAdapter: JsonAdapter<AgendaStatus> = moshi.adapter(AgendaStatus::class.java, emptySet(), "status")

    /**
     * Requested with the I18PlatformConstantEnum qualifier and the same path as on the data class,
     * so Moshi looks up the adapter registered for that qualified
     * List<AgendaTypeAdapter<SubTypeData>> type rather than a plain list adapter.
     */
    private val subTypesAdapter = moshi.adapter<List<AgendaTypeAdapter<SubTypeData>>>(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(
                AgendaTypeAdapter::class.java,
                SubTypeData::class.java,
            ),
        ),
        setOf(
            I18PlatformConstantEnum(
                paths = arrayOf(
                    "programAgendaSubType",
                ),
            ),
        ),
        "subTypes",
    )

    private val tableNumberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tableNumber")

    private val selectedQuestionsAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "selectedQuestions",
    )

    private val participationsAdapter = moshi.adapter<List<CalvelorParticipation>>(
        Types.newParameterizedType(
            List::class.java,
            CalvelorParticipation::class.java,
        ),
        emptySet(),
        "participations",
    )

    /**
     * A field present as JSON null throws unexpectedNull at once, while a field never seen is
     * caught after endObject by missingProperty, and both errors report the reader's path. If a
     * name appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): AcceptRejectCalvelorProgramAgendaData {
        var id: String? = null
        var eventId: String? = null
        var programId: String? = null
        var time: TimeBound? = null
        var status: AgendaStatus? = null
        var subTypes: List<AgendaTypeAdapter<SubTypeData>>? = null
        var tableNumber: String? = null
        var topicName: String? = null
        var selectedQuestions: List<String>? = null
        var participations: List<CalvelorParticipation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> eventId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "eventId", reader)
                2 -> programId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programId", "programId", reader)
                3 -> time = timeBoundAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                4 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                5 -> subTypes = subTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTypes", "subTypes", reader)
                // No throw here: an explicit null and an absent tableNumber both leave the local
                // null, which the constructor accepts.
                6 -> tableNumber = tableNumberAdapter.fromJson(reader)
                7 -> topicName = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicName", "topicName", reader)
                8 -> selectedQuestions = selectedQuestionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedQuestions", "selectedQuestions", reader)
                9 -> participations = participationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participations", "participations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName leaves the value unread, and skipValue then consumes it whole even
                    // when it is a nested object or array, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after the whole JSON object has been consumed. For example,
        // input with every field except topicName is read to the end and then throws
        // missingProperty for topicName here.
        return AcceptRejectCalvelorProgramAgendaData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
            programId = programId ?: throw Util.missingProperty("programId", "programId", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            subTypes = subTypes ?: throw Util.missingProperty("subTypes", "subTypes", reader),
            tableNumber = tableNumber,
            topicName = topicName ?: throw Util.missingProperty("topicName", "topicName", reader),
            selectedQuestions = selectedQuestions ?: throw Util.missingProperty("selectedQuestions", "selectedQuestions", reader),
            participations = participations ?: throw Util.missingProperty("participations", "participations", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AcceptRejectCalvelorProgramAgendaData?,
    ) {
        // Writing a null instance is refused; callers that need null support wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("eventId")
        idAdapter.toJson(writer, value.eventId)
        writer.name("programId")
        idAdapter.toJson(writer, value.programId)
        writer.name("time")
        timeBoundAdapter.toJson(writer, value.time)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("subTypes")
        subTypesAdapter.toJson(writer, value.subTypes)
        // The tableNumber name is always written. Whether a null value then appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("tableNumber")
        tableNumberAdapter.toJson(writer, value.tableNumber)
        writer.name("topicName")
        idAdapter.toJson(writer, value.topicName)
        writer.name("selectedQuestions")
        selectedQuestionsAdapter.toJson(writer, value.selectedQuestions)
        writer.name("participations")
        participationsAdapter.toJson(writer, value.participations)
        writer.endObject()
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(AcceptRejectCalvelorProgramAgendaData); the
     * capacity of 60 is only the builder's starting size.
     */
    override fun toString(): String =
        buildString(capacity = 60) {
            append("GeneratedJsonAdapter").append('(')
            append("AcceptRejectCalvelorProgramAgendaData")
            append(')')
        }
}
