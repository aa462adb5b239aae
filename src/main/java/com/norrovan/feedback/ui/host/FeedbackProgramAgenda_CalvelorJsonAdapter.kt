/*
 * Converts FeedbackProgramAgenda.Calvelor to and from a JSON object with seven keys, several named
 * differently from the Kotlin properties: meetingId to id, agendaType to type, header to topic,
 * programAgendaSubTypes to subTypes, showTags to showTag. The delegate adapters are fetched from
 * Moshi once, at construction, and both directions reuse them. fromJson gathers values into
 * nullable locals and then builds the object. toJson writes the same keys in the same order.
 */
package com.norrovan.feedback.ui.host

import agenda.AgendaType
import agenda.SubTypeData
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ProgramType
import app.ui.listeners.AgendaTypeAdapter

// Moshi adapter reading and writing FeedbackProgramAgenda.Calvelor
class FeedbackProgramAgenda_CalvelorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedbackProgramAgenda.Calvelor>() {

    /**
     * selectName returns an index into this list, so the order must match the branches of the when
     * in fromJson; a name moved without its branch would fill the wrong field.
     */
    private val options = JsonReader.Options.of(
        "meetingId", "time", "agendaType", "header", "programType", "programAgendaSubTypes", "showTags"
    )
    /**
     * Shared by meetingId and header; the name argument appears in Moshi's error messages.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val timeBoundAdapter = moshi.adapter<TimeBound>(TimeBound::class.java, emptySet(), "time")
    private val agendaTypeAdapter = moshi.adapter<AgendaType>(AgendaType::class.java, emptySet(), "type")
    private val programTypeAdapter = moshi.adapter<ProgramType>(ProgramType::class.java, emptySet(), "programType")
    /**
     * The annotation instance is a qualifier, so lookup throws when this adapter is created unless
     * an adapter for this list type is registered under I18PlatformConstantEnum.
     */
    private val subTypesAdapter = moshi.adapter<List<AgendaTypeAdapter<SubTypeData>>>(
        Types.newParameterizedType(List::class.java, Types.newParameterizedType(AgendaTypeAdapter::class.java, SubTypeData::class.java)),
        setOf(I18PlatformConstantEnum(paths = arrayOf("programAgendaSubType"))),
        "subTypes"
    )
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "showTag")

    /**
     * An explicit JSON null fails at once through unexpectedNull; an absent key fails through
     * missingProperty only after the whole object is read. A repeated key keeps its last value.
     * Example: {"header":"Intro","extra":1} sets header, skips extra, then throws missingProperty
     * for id/meetingId, because meetingId is the first constructor argument checked.
     */
    override fun fromJson(reader: JsonReader): FeedbackProgramAgenda.Calvelor {
        var meetingId: String? = null
        var time: TimeBound? = null
        var agendaType: AgendaType? = null
        var header: String? = null
        var programType: ProgramType? = null
        var subTypes: List<AgendaTypeAdapter<SubTypeData>>? = null
        var showTag: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "meetingId", reader)
                1 -> time = timeBoundAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                2 -> agendaType = agendaTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "agendaType", reader)
                3 -> header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topic", "header", reader)
                4 -> programType = programTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programType", "programType", reader)
                5 -> subTypes = subTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTypes", "programAgendaSubTypes", reader)
                6 -> showTag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showTag", "showTags", reader)
                -1 -> {
                    // Both the name and its value must be consumed, or the next selectName would
                    // read the value as a name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return FeedbackProgramAgenda.Calvelor(
            id = meetingId ?: throw Util.missingProperty("id", "meetingId", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            type = agendaType ?: throw Util.missingProperty("type", "agendaType", reader),
            topic = header ?: throw Util.missingProperty("topic", "header", reader),
            programType = programType ?: throw Util.missingProperty("programType", "programType", reader),
            subTypes = subTypes ?: throw Util.missingProperty("subTypes", "programAgendaSubTypes", reader),
            showTag = showTag ?: throw Util.missingProperty("showTag", "showTags", reader)
        )
    }

    /**
     * All seven keys use the names in options, so fromJson can read this output without missing
     * keys; a null value throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: FeedbackProgramAgenda.Calvelor?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meetingId")
        stringAdapter.toJson(writer, value.id)
        writer.name("time")
        timeBoundAdapter.toJson(writer, value.time)
        writer.name("agendaType")
        agendaTypeAdapter.toJson(writer, value.type)
        writer.name("header")
        stringAdapter.toJson(writer, value.topic)
        writer.name("programType")
        programTypeAdapter.toJson(writer, value.programType)
        writer.name("programAgendaSubTypes")
        subTypesAdapter.toJson(writer, value.subTypes)
        writer.name("showTags")
        booleanAdapter.toJson(writer, value.showTag)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeedbackProgramAgenda.Calvelor)"
}
