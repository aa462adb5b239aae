/*
 * Describes one program in the dashboard response, with its data, ordering, actions, timeline
 * entries, status and header image.
 */
package com.norrovan.dashboard.data

import app.event.model.ProgramStatus
import app.meta.FieldTag
import com.norrovan.core.classes.ProgramData
import com.norrovan.core.classes.ProgramPrimaryHeaderImage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dashboard2.DashboardActionDataType

/**
 * Moshi neither reads nor writes productProfile, so a parsed instance takes the
 * ProductProfile.Disabled default.
 */
@JsonClass(generateAdapter = true)
data class DashboardProgramResponse(
    @FieldTag
    val programData: ProgramData,
    val displayOrder: Int?,
    val programActions: List<DashboardActionData<DashboardActionDataType>>?, // Program actions
    val timelineActions: List<TimelineData>?,
    val status: ProgramStatus,
    @Json(ignore = true)
    val productProfile: ProductProfile = ProductProfile.Disabled,
    val primaryHeaderImage: ProgramPrimaryHeaderImage?
)
