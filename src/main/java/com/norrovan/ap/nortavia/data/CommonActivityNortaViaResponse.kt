/*
 * Moshi-mapped participant list for a common activity that reads the JSON key participation into
 * participants. withParticipants rebuilds the list with new entries and keeps both boolean flags.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantList

@JsonClass(generateAdapter = true)
data class CommonActivityNortaViaResponse(
  @Json(name = "participation")
  override val participants: List<CommonActivityParticipant>,
  override val displayDietaryRequirements: Boolean,
  override val elapsed: Boolean,
) : ParticipantList {
  /**
   * Every element must be a CommonActivityParticipant, otherwise the cast throws
   * ClassCastException.
   */
  override fun withParticipants(participants: List<Participant2>): ParticipantList =
    CommonActivityNortaViaResponse(
        participants = participants.map { it as CommonActivityParticipant },
        displayDietaryRequirements = displayDietaryRequirements,
        elapsed = elapsed,
    )
}
