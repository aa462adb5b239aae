/*
 * Holds the six values serialized for a create request: a program id, a time slot id, and an id
 * plus AgendaSource type for both sender and recipient.
 */
package com.norrovan.bravano.data

import app.event.model.AgendaSource
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddToScheduleCreateRequest(
    val programId: String,
    val timeSlotId: String,
    val senderParticipationEntityId: String,
    val senderParticipationEntityType: AgendaSource,
    val recipientParticipationEntityId: String,
    val recipientParticipationEntityType: AgendaSource
)
