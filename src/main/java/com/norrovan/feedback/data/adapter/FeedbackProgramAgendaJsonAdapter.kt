/*
 * Moshi adapter that reads a feedback program agenda into one of four subtypes. It first scans a
 * lookahead copy for agendaType and programParticipationType, then passes the unconsumed reader to
 * the adapter for that subtype. A meeting is split by participation type into an individual or an
 * organization meeting, while calvelor and activity agendas ignore the participation type. Any
 * missing or unsupported combination throws, and writing is not supported.
 */
package com.norrovan.feedback.data.adapter

import agenda.AgendaType
import app.agenda.ProgramParticipationType
import app.provider.ValueProvider
import com.norrovan.feedback.ui.host.FeedbackProgramAgenda
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.lang.IllegalStateException

class FeedbackProgramAgendaJsonAdapter : ValueProvider {

    private val options =
        JsonReader.Options.of("agendaType", "programParticipationType")

    override val value2: Any get() = this

    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        meetingIndividualJsonAdapter: JsonAdapter<FeedbackProgramAgenda.IndividualMeeting>,
        meetingOrganizationJsonAdapter: JsonAdapter<FeedbackProgramAgenda.OrganizationMeeting>,
        calvelorJsonAdapter: JsonAdapter<FeedbackProgramAgenda.Calvelor>,
        activityJsonAdapter: JsonAdapter<FeedbackProgramAgenda.Activity>,
        programParticipationTypeJsonAdapter: JsonAdapter<ProgramParticipationType>,
        agendaTypeJsonAdapter: JsonAdapter<AgendaType>
    ): FeedbackProgramAgenda? {

        // Peek ahead to decide which adapter reads the object.
        var lookahead = jsonReader.peekJson()
        var agendaType: AgendaType? = null
        var programParticipationType: ProgramParticipationType? = null
        // The scan runs on a peekJson copy, so jsonReader stays at the object's start for the
        // chosen adapter.
        lookahead.beginObject()
        while (lookahead.hasNext()) {
            when (lookahead.selectName(options)) {
                // An explicit null for either key throws here, during the scan; a key that is
                // missing entirely is only caught after the scan.
                0 -> when (lookahead.peek() != JsonReader.Token.NULL) {
                    true -> {
                        agendaType = agendaTypeJsonAdapter.fromJson(lookahead)
                    }
                    false -> throw IllegalStateException("Did not find agendaType for an agenda")
                }
                1 -> when (lookahead.peek() != JsonReader.Token.NULL) {
                    true -> {
                        programParticipationType = programParticipationTypeJsonAdapter.fromJson(lookahead)
                    }
                    false -> throw IllegalStateException("Did not find programParticipationType for an agenda")
                }
                else -> {
                    // selectName leaves an unmatched name unconsumed, so it is skipped along with
                    // its value.
                    lookahead.skipName()
                    lookahead.skipValue()
                }
            }
        }

        lookahead.endObject()
        // Fails with IllegalArgumentException, not IllegalStateException, when "agendaType" is missing.
        requireNotNull(agendaType)
        // AgendaType values other than MEETING, CALVELOR and ACTIVITY reach the last branch and
        // throw IllegalStateException.
        return when (agendaType) {
            AgendaType.MEETING -> {
                // programParticipationType matters only for meetings; for calvelor and activity
                // it may be absent.
                when (programParticipationType) {
                    // For example, agendaType MEETING with programParticipationType PARTICIPANT
                    // goes to the individual-meeting adapter, and with ORGANIZATION to the
                    // organization one; with the key missing it throws.
                    ProgramParticipationType.PARTICIPANT -> {
                        meetingIndividualJsonAdapter.fromJson(jsonReader)
                    }
                    ProgramParticipationType.ORGANIZATION -> {
                        meetingOrganizationJsonAdapter.fromJson(jsonReader)
                    }
                    else -> throw IllegalStateException("Did not find programParticipationType for an agenda")
                }
            }
            AgendaType.CALVELOR -> {
                calvelorJsonAdapter.fromJson(jsonReader)
            }
            AgendaType.ACTIVITY -> {
                activityJsonAdapter.fromJson(jsonReader)
            }
            else -> throw IllegalStateException("Unsupported agendaType $agendaType")
        }
    }

    @ToJson
    @Synchronized
    fun toJson(writer: JsonWriter, value: FeedbackProgramAgenda?) {
        throw UnsupportedOperationException("Not supported")
    }
}
