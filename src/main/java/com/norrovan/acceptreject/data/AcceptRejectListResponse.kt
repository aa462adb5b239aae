/*
 * Holds the accept/reject list payload; every property has a default, so its adapter can build it
 * when JSON keys are absent.
 */
package com.norrovan.acceptreject.data

import app.event.model.Keep2
import com.squareup.moshi.JsonClass
import app.agenda2.AcceptRejectProgramAgenda

@Keep2
@JsonClass(generateAdapter = true)
data class AcceptRejectListResponse(
    val participantAgendas: List<AcceptRejectProgramAgenda> = emptyList(),
    val programDetailsMap: Map<String, AcceptRejectProgramConfiguration> = emptyMap(),
    val registeredParticipantsInEventOrganization: Int = 0,
)
