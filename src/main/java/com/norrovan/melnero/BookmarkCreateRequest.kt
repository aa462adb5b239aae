/*
 * Request body that bookmarks one entity within a given context for a registration participant.
 */
package com.norrovan.melnero

import app.event.model.AgendaSource
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookmarkCreateRequest (
    val registrationParticipantId: String,
    val contextId: String,
    val contextEntityType: AgendaSource,
    val entityId: String,
)
