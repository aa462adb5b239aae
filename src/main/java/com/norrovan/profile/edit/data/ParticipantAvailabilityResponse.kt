package com.norrovan.profile.edit.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.profile.forms.ProfileSessions

/**
 * All five fields are required by the generated adapter; id is carried under the JSON key
 * "norleVikId".
 */
@JsonClass(generateAdapter = true)
data class ParticipantAvailabilityResponse(
    // Maps norleVikId => id
    @param:Json(name = "norleVikId")
    override val id: String,
    val minimumTimeSlotSelection: Int,
    val uiVersion: Int,
    val disabled: Boolean,
    val timeSessions: List<TimeSession<ParticipantTimeSlot>>
) : ProfileSessions {
    override val slotCount: Int
        get() = minimumTimeSlotSelection
    override val isAvailable: Boolean
        get() = disabled
    override val sessions: List<TimeSession<ParticipantTimeSlot>>
        get() = timeSessions
}
