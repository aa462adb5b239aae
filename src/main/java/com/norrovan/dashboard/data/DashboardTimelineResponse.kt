/*
 * Holds a program's type, read from the programType key, and its timeline actions.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.event.model.ProgramType

@JsonClass(generateAdapter = true)
data class DashboardTimelineResponse(
    @Json(name = "programType")
    val type: ProgramType,
    val timelineActions: List<TimelineData>
)
