/*
 * Holds one meeting agenda, read from the JSON key "meeting", with its program configuration and a
 * participant count; every property is required and non-null.
 */
package com.norrovan.meetings.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.schedule.config.ScheduleDetailProgramConfiguration

@JsonClass(generateAdapter = true) data class ScheduleDetailsResponse(
    @Json(name = "meeting") val participantAgenda: ScheduleProgramAgenda,
    val programDetails: ScheduleDetailProgramConfiguration,
    val registeredParticipantsInEventOrganization: Int
)
