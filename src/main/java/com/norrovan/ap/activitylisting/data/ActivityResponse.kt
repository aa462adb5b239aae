/*
 * Describes one listed activity. participantCountMap falls back to an empty map when it is not
 * supplied, and every other property has no default.
 */
package com.norrovan.ap.activitylisting.data

import app.event.model.Keep2
import app.chat.PagerMode
import com.norrovan.core.classes.TimeBound
import participation.ParticipationStatus
import com.squareup.moshi.JsonClass

@Keep2
@JsonClass(generateAdapter = true)
data class ActivityResponse(
  val id: String,
  val name: String,
  val location: String,
  val participantCountMap: Map<ParticipationStatus, Int> = emptyMap(),
  val time: TimeBound,
  val uiVersion: Int,
  val canNotifyOrganizationParticipants: Boolean,
  val eventBadgeScanType: PagerMode,
)
