/*
 * Describes a listing of meeting agendas read from the key "meetings", with program configurations
 * by key, an optional participant count defaulting to 0 and an overlap map defaulting to empty.
 */
package com.norrovan.meetings.data.response

import app.event.model.Keep2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import participation.ProgramConfiguration

@Keep2
@JsonClass(generateAdapter = true) data class ScheduleListingResponse(
    @Json(name = "meetings") val participantAgendas: List<ScheduleProgramAgenda>?,
    val programDetailsMap: Map<String, ProgramConfiguration>?,
    val registeredParticipantsInEventOrganization: Int? = 0,
    val agendaIdVsOverlappingAgendaIds: Map<String, Set<String>> = emptyMap()
)
