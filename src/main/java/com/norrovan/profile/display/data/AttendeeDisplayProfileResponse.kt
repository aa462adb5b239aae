/*
 * Parsed attendee display profile: required platform fields and node list, optional picture
 * location and biography.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeeDisplayProfileResponse(
    val platformFieldsProfile: ParticipantDisplayProfilePlatformFields,
    val profile: List<DisplayProfileNodeType>,
    val profilePictureLocation: String?,
    val biography: String?
)
