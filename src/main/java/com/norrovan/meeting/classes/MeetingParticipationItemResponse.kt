package com.norrovan.meeting.classes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import model.AttendanceStatus
import app.event.model.ParticipantRole
import participation.ParticipationStatus

/**
 * The JSON key "norleVik" maps to melreTixData; the nullable fields
 * (associateFor, reason, displayStatus) may be absent or null, all others are required.
 */
@JsonClass(generateAdapter = true)
data class MeetingParticipationItemResponse(
    val id: String,
    @Json(name = "norleVik")
    val melreTixData: MelreTixResponse,
    val associateFor: String?,
    val status: ParticipationStatus,
    val reason: String?,
    val role: ParticipantRole,
    val uiVersion: Int,
    val emailShared: Boolean,
    val followupRequested: Boolean,
    val displayStatus: AttendanceStatus?
)
