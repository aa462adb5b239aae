/*
 * Wraps a single EventParticipant whose fields its JSON adapter keeps flat in the enclosing
 * object.
 */
package com.norrovan.dashboard.data

import app.meta.FieldTag
import com.norrovan.core.classes.EventParticipant
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardEventParticipant(
  @FieldTag
  val eventParticipant: EventParticipant,
) {
}
