/*
 * Decodes a program agenda by looking ahead for agendaType and then reading the object with the
 * matching injected adapter. Meeting and calvelor agendas are combined with data from the event
 * request factory, and the caller's own event participation id is required. Meeting agendas also
 * get the program organisation id found by findProgramValue. These values go, with the agenda's
 * participations, to groupMainParticipations or splitMainParticipation. Activity agendas are
 * returned as decoded, and encoding always throws.
 */
package com.norrovan.meetings.data.adapter

import app.util.groupMainParticipations
import app.util.splitMainParticipation
import com.norrovan.meetings.data.response.ScheduleMeetingProgramAgendaData
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import com.norrovan.meetings.data.response.ScheduleCalvelorProgramAgendaData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import errors.IllegalStateError
import app.events.store.EventRequestFactory
import agenda.AgendaType
import javax.inject.Provider
import app.provider.ValueProvider

class ScheduleProgramAgendaJsonAdapter(
    private val eventDataStoreProviderTypeProvider: Provider<EventRequestFactory>,
) : ValueProvider {

    private val jsonOptions: JsonReader.Options = JsonReader.Options.of(
        "agendaType",
    )

    override val value2: Any
        get() = this

    /**
     * Returns null when eventId is null, when the request has no event or programs, or when no
     * program's config.id equals id. Otherwise it returns the myProgramOrganizationId of the first
     * match, which may itself be null.
     */
    fun findProgramValue(
        eventId: String?,
        id: String?,
    ): String? {
        // The elvis return leaves the function before createRequest can be called with a null
        // event id.
        return eventDataStoreProviderTypeProvider.get().createRequest(eventId ?: return null).event?.programs
            ?.find { program -> program.config.id == id }?.myProgramOrganizationId
    }

    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        meetingJsonAdapter: JsonAdapter<ScheduleMeetingProgramAgendaData>,
        calvelorJsonAdapter: JsonAdapter<ScheduleCalvelorProgramAgendaData>,
        activityJsonAdapter: JsonAdapter<ScheduleProgramAgenda.ScheduleActivityProgramAgenda>,
        agendaTypeJsonAdapter: JsonAdapter<AgendaType>,
    ): ScheduleProgramAgenda {
        var agendaType: AgendaType? = null

        // Look ahead for the agenda type before choosing the adapter
        val peeked = jsonReader.peekJson()
        peeked.beginObject()
        while (peeked.hasNext()) {
            when (peeked.selectName(jsonOptions)) {
                // A JSON null agendaType throws while still looking ahead, before any adapter
                // reads the real reader.
                0 -> if (peeked.peek() == JsonReader.Token.NULL) {
                    throw IllegalStateError("Did not find agendaType for an agenda")
                } else {
                    agendaType = agendaTypeJsonAdapter.fromJson(peeked)
                }

                -1 -> {
                    peeked.skipName()
                    peeked.skipValue()
                }

                else -> {}
            }
        }
        peeked.endObject()

        // An object without an agendaType key leaves the type null, and requireNotNull then throws
        // IllegalArgumentException rather than IllegalStateError.
        return when (requireNotNull(agendaType)) {
            AgendaType.MEETING -> {
                val meeting = meetingJsonAdapter.fromJson(jsonReader)
                    ?: throw IllegalStateError("ScheduleMeetingProgramData == null")
                val eventId = meeting.eventId
                val eventData = eventDataStoreProviderTypeProvider.get().createRequest(eventId).event
                // A missing event or participant makes the whole agenda parse throw
                // IllegalStateException.
                val myEventParticipationId = eventData?.participant?.id ?: throw IllegalStateException(
                    "my event participation == null",
                )
                // May be null, and is passed on as such to groupMainParticipations.
                val programOrganizationId =
                    findProgramValue(meeting.eventId, meeting.programId)
                ScheduleProgramAgenda.ScheduleMeetingProgramAgenda(
                    meeting,
                    groupMainParticipations(
                        myEventParticipationId,
                        programOrganizationId,
                        meeting.participations,
                    ),
                )
            }

            AgendaType.CALVELOR -> {
                val calvelor = calvelorJsonAdapter.fromJson(jsonReader)
                    ?: throw IllegalStateError("ScheduleCalvelorProgramData == null")
                val eventId = calvelor.eventId
                val eventData = eventDataStoreProviderTypeProvider.get().createRequest(eventId).event
                val myEventParticipationId = eventData?.participant?.id ?: throw IllegalStateException(
                    "my event participation == null",
                )
                // Unlike the meeting branch, no program organisation id is looked up for calvelor
                // agendas.
                ScheduleProgramAgenda.ScheduleCalvelorProgramAgenda(
                    calvelor,
                    splitMainParticipation(
                        myEventParticipationId,
                        calvelor.participations,
                    ),
                )
            }

            AgendaType.ACTIVITY -> activityJsonAdapter.fromJson(jsonReader)
                ?: throw IllegalStateError("Could not parse activity type of agenda")

            else -> throw IllegalStateError("Unknown agendaType $agendaType")
        }
    }

    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, agenda: ScheduleProgramAgenda?) {
        throw UnsupportedOperationException("toJson is not supported")
    }
}
