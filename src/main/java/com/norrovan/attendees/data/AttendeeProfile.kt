/*
 * Attendee profile as Moshi reads it; only firstName is non-null, and every other field may be
 * null.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonClass
import app.event.model.ParticipantSubRole

@JsonClass(generateAdapter = true)
data class AttendeeProfile(
    val firstName: String,
    val lastName: String?,
    val jobTitle: String?,
    val attendeeSubRoles: List<ParticipantSubRole>?,
    val attendeePictureLocation: String?,
    val linkedin: String?,
)
