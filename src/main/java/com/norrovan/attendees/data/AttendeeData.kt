/*
 * One attendee: its id, its profile and an optional event participant id.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeeData(
    val id: String,
    val profile: AttendeeProfile,
    val eventParticipantId: String?,
)
