/*
 * JSON payload pairing an id with selected and opted-out slot string lists and an Int version.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantUpdateTimeslotRequest(
    val norleVikId: String,
    val selectedTimeSlots: List<String>,
    val optedOutTimeSlots: List<String>,
    val uiVersion: Int,
)
