/*
 * Moshi-serialized pair of an event participant id and an activity id.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddParticipantViaBadgeScan(
    val eventParticipantId: String,
    val activityId: String,
)
