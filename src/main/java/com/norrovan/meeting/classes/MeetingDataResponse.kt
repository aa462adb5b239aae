/*
 * Pairs a hosted flag with an AgendaStatus; JSON decoding requires both keys.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonClass
import agenda.AgendaStatus

@JsonClass(generateAdapter = true)
data class MeetingDataResponse(
    val hosted: Boolean,
    val status: AgendaStatus,
)
