/*
 * Holds three string ids that RemindColleagueRequestJsonAdapter reads and writes as JSON.
 */
package com.norrovan.meetings.data.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemindColleagueRequest(
    val eventParticipantId: String,
    val associateParticipationId: String,
    val meetingId: String
)
