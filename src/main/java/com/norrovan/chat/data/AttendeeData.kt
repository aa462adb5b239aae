/*
 * Attendee record decoded from JSON, in which only eventParticipantId may be null.
 */
package com.norrovan.chat.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeeData(

    val id: String,

    val profile: AttendeeProfile,

    val registrationParticipantId: String,

    val eventParticipantId: String?
)
