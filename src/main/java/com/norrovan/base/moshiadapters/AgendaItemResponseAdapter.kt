/*
 * Builds an AgendaItemResponse from JSON in two passes over the same object. A peeked copy of the
 * reader is scanned first, only for "type", so the type is already known when the main pass meets
 * "agenda", whatever the key order. The main pass then collects the other fields into locals and
 * turns "agenda" into a Participation chosen by that type. It checks the required fields after the
 * object closes. Moshi supplies each delegate adapter as a parameter of fromJson, and writing JSON
 * is refused.
 */
package com.norrovan.base.moshiadapters

import agenda.AgendaType
import model.Participation
import agenda.SubTypeData
import com.norrovan.acceptreject.meetings.data.remote.TimeFromToWrapper
import com.norrovan.meeting.classes.AgendaItemResponse
import com.norrovan.meeting.classes.MeetingDataResponse
import com.norrovan.meeting.classes.MeetingParticipationItemResponse
import com.norrovan.meeting.classes.MeetingSessionData
import com.norrovan.meeting.classes.CalvelorDataResponse
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import app.provider.ValueProvider

/**
 * The "agenda" field holds a different object for calvelor than for meeting,
 * so the item's type is peeked first and the agenda is read accordingly.
 */
class AgendaItemResponseAdapter : ValueProvider {

    /**
     * Returns the adapter instance itself through the ValueProvider contract.
     */
    override val value2: Any
        get() = this

    /**
     * Runs under this instance's lock, so concurrent calls on one adapter are serialized. Moshi
     * resolves each parameter after the reader to an adapter for its declared type.
     */
    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        timeWrapperAdapter: JsonAdapter<TimeFromToWrapper>,
        meetingSessionDataAdapter: JsonAdapter<MeetingSessionData>,
        melreTixItemResponseAdapter: JsonAdapter<List<MeetingParticipationItemResponse>>,
        stringAdapter: JsonAdapter<String>,
        agendaTypeAdater: JsonAdapter<AgendaType>,
        meetingDataAdapter: JsonAdapter<MeetingDataResponse>,
        calvelorDataAdapter: JsonAdapter<CalvelorDataResponse>,
        subTypesAdapter: JsonAdapter<Set<SubTypeData>>,
    ): AgendaItemResponse {
        // Only "type" is read in the peek; "status" is matched and its value is skipped.
        val agendaTypeOptions: JsonReader.Options =
            JsonReader.Options.of("type", "status")
        // Stays null when the object has no "type" key; that case is reported later by the
        // missing-property check for "type".
        var agendaType: AgendaType? = null
        // peekJson reads ahead without advancing jsonReader, so after this block the main reader
        // still sits before the object. For example, with {"agenda":{...},"type":"MEETING"} the
        // peek yields MEETING before the main loop reaches "agenda".
        jsonReader.peekJson().run {
            beginObject()
            while (hasNext()) {
                when (selectName(agendaTypeOptions)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }

                    1 -> skipValue()

                    0 -> agendaType = agendaTypeAdater.fromJson(this) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        this
                    )
                }
            }
            endObject()
        }
        // "type" and "status" are not in the main options table, so this pass skips both as
        // unknown keys.
        jsonReader.beginObject()
        var id: String? = null
        var timeFromToWrapper: TimeFromToWrapper? = null
        var meetingSessionData: MeetingSessionData? = null
        var agenda: Participation? = null
        var subTypes: Set<SubTypeData>? = null
        var programParticipations: List<MeetingParticipationItemResponse>? = null
        var note: String? = null
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                -1 -> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }

                0 -> id = stringAdapter.fromJson(jsonReader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    jsonReader
                )

                1 -> timeFromToWrapper = timeWrapperAdapter.fromJson(
                    jsonReader
                ) ?: throw Util.unexpectedNull(
                    "time",
                    "time",
                    jsonReader
                )

                2 -> meetingSessionData = meetingSessionDataAdapter.fromJson(
                    jsonReader
                ) ?: throw Util.unexpectedNull(
                    "timeSession",
                    "timeSession",
                    jsonReader
                )

                3 -> programParticipations = melreTixItemResponseAdapter.fromJson(
                    jsonReader
                ) ?: throw Util.unexpectedNull(
                    "programParticipations",
                    "programParticipations",
                    jsonReader
                )

                // The resulting Participation is picked from agendaType alone. The delegate
                // adapters here only move the reader past the value and reject a JSON null.
                4 -> {
                    when (agendaType) {
                        AgendaType.MEETING -> {
                            meetingDataAdapter.fromJson(jsonReader) ?: throw Util.unexpectedNull(
                                "meetingData",
                                "agenda",
                                jsonReader
                            )
                            // A MEETING type yields ConfirmedParticipation.
                            agenda = Participation.ConfirmedParticipation()
                        }
                        AgendaType.CALVELOR -> {
                            calvelorDataAdapter.fromJson(jsonReader)
                                ?: throw Util.unexpectedNull(
                                    "calvelorData",
                                    "agenda",
                                    jsonReader
                                )
                            // CALVELOR always maps to DeclinedParticipation.
                            agenda = Participation.DeclinedParticipation()
                        }
                        else -> {}
                    }
                }

                5 -> subTypes =
                    subTypesAdapter.fromJson(
                        jsonReader
                    ) ?: throw Util.unexpectedNull("subTypes", "subTypes", jsonReader)

                // Unlike the other fields, a null from the delegate is stored as it is. No check
                // below requires note, so it may stay null.
                6 -> note = stringAdapter.fromJson(jsonReader)
            }
        }
        jsonReader.endObject()
        // Required fields are checked one by one in this order, so only the first absent one is
        // reported. For example, an object lacking both "id" and "time" fails with the "id" error.
        id ?: throw Util.missingProperty("id", "id", jsonReader)
        timeFromToWrapper ?: throw Util.missingProperty("time", "time", jsonReader)
        meetingSessionData
            ?: throw Util.missingProperty("timeSession", "timeSession", jsonReader)
        // This runs before the agenda check, so an object without "type" is reported as missing
        // "type" rather than "agenda".
        agendaType ?: throw Util.missingProperty("type", "type", jsonReader)
        // Agenda is unset when the key is missing or the type is neither MEETING nor CALVELOR,
        // and both cases fail here.
        agenda ?: throw Util.missingProperty("agenda", "agenda", jsonReader)
        subTypes ?: throw Util.missingProperty("subTypes", "subTypes", jsonReader)
        programParticipations ?: throw Util.missingProperty(
            "programParticipations",
            "programParticipations",
            jsonReader
        )

        return AgendaItemResponse(
            id = id,
            timeFromTo = timeFromToWrapper,
            meetingSessionData = meetingSessionData,
            type = agendaType,
            agenda = agenda,
            subTypes = subTypes,
            note = note,
            participants = programParticipations
        )
    }

    /**
     * Serialization is refused: any call, even with null, throws UnsupportedOperationException.
     */
    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, value_: AgendaItemResponse?) {
        throw UnsupportedOperationException("toJson is not supported")
    }

    /**
     * This is the key table for the main pass. Each name's position is the index matched in the
     * when branches of fromJson, so reordering the names here means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "time",
        "timeSession",
        "programParticipations",
        "agenda",
        "subTypes",
        "note"
    )
}
