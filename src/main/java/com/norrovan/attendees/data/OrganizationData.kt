/*
 * Groups an organization's id, optional sponsor profile, required profile and attendee list.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrganizationData(
    val id: String,
    val sponsorProfile: OrgSponsorProfile?,
    val profile: OrgProfile,
    val attendees: List<AttendeeData>
)
