/*
 * One page of organization data plus a page count, parsed by Moshi.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeeAndOrgListResponse(
    val organizations: List<OrganizationData>,
    val pageCount: Int,
)
