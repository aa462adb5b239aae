package com.norrovan.profile.edit.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import forms.ParticipantSessions

/**
 * All five fields are required by the generated adapter; id is carried under the JSON key
 * "norleVikId".
 */
@JsonClass(generateAdapter = true)
data class ParticipantAvailabilityResponse(
    // Maps norleVikId => id
    @param:Json(name = "norleVikId")
    override val id: String,
    override val minimumTimeSlotSelection: Int,
    val uiVersion: Int,
    override val disabled: Boolean,
    override val timeSessions: List<TimeSession<ParticipantTimeSlot>>
) : ParticipantSessions
