/*
 * Request for accepting or rejecting one program; participationId is sent under the JSON key id.
 */
package com.norrovan.acceptreject.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import agenda.AgendaType
import participation.ParticipationStatus

@JsonClass(generateAdapter = true)
data class AcceptRejectActionRequest(
    @Json(name = "id")
    val participationId: String,

    val eventParticipantId: String,

    val programId: String,

    val programAgendaType: AgendaType,

    val uiVersion: Int,

    val status: ParticipationStatus
)
