/*
 * Decodes a program agenda by peeking for agendaType and handing the object to the meeting or
 * Calvelor data adapter. It then enriches the result with the current user's participant id,
 * looked up through the event request factory. Meeting agendas get their participations grouped
 * together with an organization id from the matching program, and Calvelor agendas get theirs
 * split by participant. Each decode therefore needs the referenced event to be available from the
 * factory. Serializing is not supported.
 */
package com.norrovan.acceptreject.network

import app.agenda2.AcceptRejectProgramAgenda
import app.util.groupMainParticipations
import app.util.splitMainParticipation
import errors.IllegalStateError
import app.events.store.EventRequestFactory
import javax.inject.Provider
import agenda.AgendaType
import app.provider.ValueProvider
import com.norrovan.acceptreject.data.AcceptRejectMeetingProgramAgendaData
import com.norrovan.acceptreject.data.AcceptRejectCalvelorProgramAgendaData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class AcceptRejectProgramAgendaJsonAdapter(
  private val eventDataStoreProviderTypeProvider: Provider<EventRequestFactory>,
) : ValueProvider {
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "agendaType"
    )

  /**
   * Returns the myProgramOrganizationId of the event's program whose config id equals programId.
   * It returns null when the event, its program list or a matching program is absent.
   */
  private fun findProgramName(eventId: String, programId: String): String? {
    val eventData = eventDataStoreProviderTypeProvider.get().createRequest(eventId)
      .event
      ?: return null
    return eventData.programs?.find {
      it.config.id == programId
    }?.myProgramOrganizationId
  }

  @FromJson
  @Synchronized
  fun fromJson(
    jsonReader: JsonReader,
    meetingJsonAdapter: JsonAdapter<AcceptRejectMeetingProgramAgendaData>,
    calvelorJsonAdapter: JsonAdapter<AcceptRejectCalvelorProgramAgendaData>,
    agendaTypeJsonAdapter: JsonAdapter<AgendaType?>
  ): AcceptRejectProgramAgenda {
    // Scans a peeked copy, so jsonReader still sits before the object when a data adapter reads it
    // in full below.
    val peekedJsonReader = jsonReader.peekJson()
    peekedJsonReader.beginObject()
    var agendaType: AgendaType? = null

    while (peekedJsonReader.hasNext()) {
      when (peekedJsonReader.selectName(options)) {
        0 -> {
          // An explicit null agendaType fails at once; a missing key leaves agendaType null for
          // the check below.
          agendaType = if (peekedJsonReader.peek() === JsonReader.Token.NULL) {
            throw IllegalStateError("Did not find agendaType for an agenda")
          } else {
            agendaTypeJsonAdapter.fromJson(peekedJsonReader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          peekedJsonReader.skipName()
          peekedJsonReader.skipValue()
        }
      }
    }

    peekedJsonReader.endObject()

    // requireNotNull throws IllegalArgumentException when no agendaType key was seen.
    return when (requireNotNull(agendaType)) {
      AgendaType.MEETING -> {
        val meetingProgramData = meetingJsonAdapter.fromJson(jsonReader)
          ?: throw IllegalStateError("AcceptRejectMeetingProgramData == null")
        // The event is fetched using the id from the decoded data, so a missing event or
        // participant fails the whole decode with IllegalStateException.
        val participantId = eventDataStoreProviderTypeProvider.get()
          .createRequest(meetingProgramData.eventId)
          .event
          ?.participant
          ?.id
          ?: error("my event participation == null")
        // Both availability flags are set to true for every decoded meeting agenda.
        AcceptRejectProgramAgenda.AcceptRejectMeetingProgramAgenda(
          data = meetingProgramData,
          meetingParticipations = groupMainParticipations(
            participantId,
            findProgramName(
              meetingProgramData.eventId,
              meetingProgramData.programId
            ),
            meetingProgramData.participations,
          ),
          colleaguesAvailableToAdd = true,
          meetingRepsAvailableToAdd = true
        )
      }
      AgendaType.CALVELOR -> {
        val calvelorProgramData = calvelorJsonAdapter.fromJson(jsonReader)
          ?: throw IllegalStateError("AcceptRejectCalvelorProgramData == null")
        val participantId = eventDataStoreProviderTypeProvider.get()
          .createRequest(calvelorProgramData.eventId)
          .event
          ?.participant
          ?.id
          ?: error("my event participation == null")
        AcceptRejectProgramAgenda.AcceptRejectCalvelorProgramAgenda(
          data = calvelorProgramData,
          calvelorParticipations = splitMainParticipation(
            participantId,
            calvelorProgramData.participations
          )
        )
      }
      else -> throw IllegalStateError("Unknown agendaType $agendaType")
    }
  }

  @ToJson
  @Synchronized
  fun toJson(jsonWriter: JsonWriter, agenda: AcceptRejectProgramAgenda?) {
    // Encoding is rejected for every value, including null.
    throw UnsupportedOperationException("toJson is not supported")
  }

  override val value2: Any
    get() = this
}
