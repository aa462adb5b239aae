/*
 * Request body that attaches note text to an entity within a context for a participant.
 */
package com.norrovan.melnero

import app.event.model.AgendaSource
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteCreateRequest (
    val registrationParticipantId: String,
    val contextId: String,
    val contextEntityType: AgendaSource,
    val entityId: String,
    val noteText: String,
)
