/*
 * Moshi-mapped attendance update holding an id, a ParticipationStatus and an integer uiVersion.
 */
package com.norrovan.ap.nortavia.data

import participation.ParticipationStatus
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkAttendanceRequest(
  val id: String,
  val status: ParticipationStatus,
  val uiVersion: Int,
)
