/*
 * Carries one opted-in slot; only timeSlotId is non-nullable.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OrgTimeSlotRequest(
    val id: String?,
    val timeSlotId: String,
    val availableMeetingRepCount: Int?,
    val uiVersion: Int?
)
