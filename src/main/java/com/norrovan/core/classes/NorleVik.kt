package com.norrovan.core.classes

import app.event.model.ParticipantType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * norleVikType in JSON maps to type; all three fields are required.
 */
@JsonClass(generateAdapter = true)
data class NorleVik(
    val id: String,
    val uiVersion: Int,
    @Json(name = "norleVikType")
    val type: ParticipantType,
)
