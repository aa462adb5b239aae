/*
 * Converts EventData to and from a JSON object with keys config, participant and programs, passing
 * each value to a Moshi adapter obtained once in the constructor. fromJson gathers the three
 * values into nullable locals as keys arrive in any order, skipping unknown keys, then checks
 * after endObject that each was present; toJson writes them back in a fixed order.
 */
package com.norrovan.core.datastoreapi.eventdatastore

import com.norrovan.core.classes.EventConfig
import com.norrovan.core.classes.EventParticipant
import com.norrovan.core.classes.ProgramData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventDataJsonAdapter(moshi: Moshi) : JsonAdapter<EventData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("config", "participant", "programs")

    private val configAdapter: JsonAdapter<EventConfig> = moshi.adapter<EventConfig>(EventConfig::class.java, emptySet(), "config")
    private val participantAdapter: JsonAdapter<EventParticipant> = moshi.adapter<EventParticipant>(EventParticipant::class.java, emptySet(), "participant")
    /**
     * The programs adapter is looked up with a parameterized List<ProgramData> type, so each
     * element goes through the ProgramData adapter; an empty JSON array yields an empty list.
     */
    private val programsAdapter: JsonAdapter<List<ProgramData>> = moshi.adapter<List<ProgramData>>(Types.newParameterizedType(List::class.java, ProgramData::class.java), emptySet(), "programs")

    override fun fromJson(reader: JsonReader): EventData {
        var config: EventConfig? = null
        var participant: EventParticipant? = null
        var programs: List<ProgramData>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Indexes 0, 1 and 2 follow the order of names in options, so changing that list means
            // changing these branches; a JSON null value throws unexpectedNull rather than leaving
            // the local null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
                1 -> participant = participantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participant", "participant", reader)
                2 -> programs = programsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programs", "programs", reader)
            }
        }

        reader.endObject()

        // Each key that never appeared throws missingProperty, which names the first absent one in
        // argument order.
        return EventData(
            config ?: throw Util.missingProperty("config", "config", reader),
            participant ?: throw Util.missingProperty("participant", "participant", reader),
            programs ?: throw Util.missingProperty("programs", "programs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EventData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.name("participant")
        participantAdapter.toJson(writer, value.participant)
        writer.name("programs")
        programsAdapter.toJson(writer, value.programs)
        writer.endObject()
    }


    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("EventData").append(')') }
}
