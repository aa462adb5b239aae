/*
 * Describes one event in the dashboard response: its participant, configuration, status, event
 * actions and programs.
 */
package com.norrovan.dashboard.data

import app.event.model.EventStatus
import app.event.model.Keep2
import app.meta.FieldTag
import com.norrovan.core.classes.EventConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dashboard2.EventActionType

/**
 * programs defaults to an empty list when absent, and actions is read from the eventActions key.
 */
@Keep2
@JsonClass(generateAdapter = true)
data class DashboardEventResponse(
    val eventParticipant: DashboardEventParticipant,
    @FieldTag
    val config: EventConfig,
    val status: EventStatus,
    @Json(name = "eventActions")
    val actions: List<DashboardActionData<EventActionType>>?,
    val programs: List<DashboardProgramResponse> = emptyList()
)
