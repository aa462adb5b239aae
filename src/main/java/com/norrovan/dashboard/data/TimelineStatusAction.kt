/*
 * Describes one timeline action as read from JSON. It holds the dashboard action type (JSON key
 * dashboardActionType), an order, the participant type it applies to and optional metadata. It
 * also holds an activity status, an optional activity action, an optional entity id, an optional
 * time bound and a state status.
 */
package com.norrovan.dashboard.data

import com.norrovan.core.classes.TimelineActionTimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum

import app.ui.listeners.AgendaTypeAdapter

import app.event.model.Keep2
import app.event.model.ParticipantType

import app.ui.CompletionState

import dashboard2.ActionButtonState
import dashboard2.StateStatus
import dashboard2.TimelineAction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * appliesTo and metadata have defaults (ParticipantType.OTHER and an empty map), so the JSON may
 * leave them out. metadata may still be an explicit null.
 */
@Keep2
@JsonClass(generateAdapter = true)
data class TimelineStatusAction(

    @Json(name = "dashboardActionType")
    @I18PlatformConstantEnum(paths = [
        "timelineDashboardActionType",
        "commonDashboardActionType",
    ])
    val type: AgendaTypeAdapter<TimelineAction>,

    val displayOrder: Int,

    val appliesTo: ParticipantType = ParticipantType.OTHER,

    val metadata: Map<String, Any>? = emptyMap(),

    @I18PlatformConstantEnum(paths = ["activityStatus"])
    val activityStatus: AgendaTypeAdapter<CompletionState>,

    @I18PlatformConstantEnum(paths = ["activityAction"])
    val activityAction: AgendaTypeAdapter<ActionButtonState>?,

    val entityId: String?,

    val time: TimelineActionTimeBound?,

    @I18PlatformConstantEnum(paths = ["stateStatus"])
    val stateStatus: AgendaTypeAdapter<StateStatus>,

    )
