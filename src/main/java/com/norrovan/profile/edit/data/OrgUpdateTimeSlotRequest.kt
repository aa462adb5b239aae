/*
 * Groups a programOrganizationId with its optedInTimeSlots list; both are required when decoded.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrgUpdateTimeSlotRequest(
    val programOrganizationId: String,
    val optedInTimeSlots: List<OrgTimeSlotRequest>
)
