/*
 * JSON-mapped payload naming an activity, a participant and the chosen time-slot strings.
 */
package com.norrovan.ap.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ActivitySelectionCreateRequest(
    val activityId: String,
    val eventParticipantId: String,
    val timeSlots: List<String>,
)
