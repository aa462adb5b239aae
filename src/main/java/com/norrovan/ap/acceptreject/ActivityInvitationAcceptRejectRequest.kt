/*
 * Carries an invitation id and the participation status to set for it.
 */
package com.norrovan.ap.acceptreject

import participation.ParticipationStatus
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityInvitationAcceptRejectRequest(
  val id: String,
  val status: ParticipationStatus,
)
