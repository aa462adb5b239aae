/*
 * Holds one dashboard action whose kind is an enum T, wrapped in AgendaTypeAdapter and read from
 * the JSON key dashboardActionType. The I18PlatformConstantEnum qualifiers carry path lists that
 * take part in choosing the adapters for the enum-valued fields.
 */
package com.norrovan.dashboard.data

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dashboard2.ActionButtonState
import app.ui.listeners.AgendaTypeAdapter
import app.ui.CompletionState

/**
 * The emptyMap default for metadata applies only when the key is absent. An explicit JSON null
 * keeps metadata null.
 */
@JsonClass(generateAdapter = true)
data class DashboardActionData<T : Enum<T>>(
    @I18PlatformConstantEnum(
        paths = [
            "commonDashboardActionType",
            "timelineDashboardActionType"
        ]
    )
    @Json(name = "dashboardActionType")
    val type: AgendaTypeAdapter<T>,

    val displayOrder: Int,

    val entityId: String?,

    @I18PlatformConstantEnum(["activityAction"])
    val activityAction: AgendaTypeAdapter<ActionButtonState>?,

    @I18PlatformConstantEnum(["activityStatus"])
    val activityStatus: AgendaTypeAdapter<CompletionState>?,

    val metadata: Map<String, Any>? = emptyMap()
)
