/*
 * Groups a display order with the timeline actions read from the JSON key actions.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimelineData(
    val displayOrder: Int,
    @Json(name = "actions")
    val statusActions: List<TimelineStatusAction>,
)
