/*
 * Moshi-mapped participant entry of a common activity. jobTitle and dietaryRequirements may be
 * null; every other field is required when decoding.
 */
package com.norrovan.ap.nortavia.data

import participation.ParticipationStatus
import com.squareup.moshi.JsonClass
import app.qrscanner.data.Participant2
import app.qrscanner.data.ParticipantCallbacks

@JsonClass(generateAdapter = true)
data class CommonActivityParticipant(
  override val id: String,
  val participantName: String,
  val jobTitle: String?,
  val organizationName: String,
  val status: ParticipationStatus,
  val uiVersion: Int,
  val accessRequirement: Boolean,
  val dietaryRequirements: ParticipantCallbacks?,
) : Participant2
