/*
 * Holds a logged-in record's id, program id, optional category tags, video configuration and UI
 * version, serialized by a generated Moshi adapter.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass
import app.event.model.ParticipantCategory

@JsonClass(generateAdapter = true)
data class LoggedInNorleVik(
    val id: String,
    val programId: String,
    val tags: Set<ParticipantCategory>?,
    val configuration: VideoConfiguration,
    val uiVersion: Int
)
