/*
 * A request body of three required string ids. None may be null or missing when parsed.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotifyOrgParticipantRequest(
    val activityAgendaId: String,
    val eventParticipantId: String,
    val activityAdminId: String,
)
