/*
 * Holds availability data parsed from JSON, with id read from the programOrganizationId key, and
 * exposes it through ProfileSessions: slotCount comes from minimumTimeSlotSelection, isAvailable
 * from disabled and sessions from timeSessions.
 */
package com.norrovan.profile.edit.data

import app.profile.forms.ProfileSessions
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrgAvailabilityResponse(
    @Json(name = "programOrganizationId")
    override val id: String,
    val minimumTimeSlotSelection: Int,
    val disabled: Boolean,
    val timeSessions: List<TimeSession<OrgTimeSlot>>,
    val maxMeetingRepCountPerTimeSlot: Int,
) : ProfileSessions {
    override val slotCount: Int
        get() = minimumTimeSlotSelection
    override val isAvailable: Boolean
        get() = disabled
    override val sessions: List<TimeSession<OrgTimeSlot>>
        get() = timeSessions
}
