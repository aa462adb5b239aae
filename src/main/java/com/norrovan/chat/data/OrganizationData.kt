/*
 * Holds an organisation's id, profile and attendee list, all three required.
 */
package com.norrovan.chat.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrganizationData(
    val id: String,
    val profile: OrgProfile,
    val attendees: List<AttendeeData>
)
