/*
 * Describes a program's id, name, optional location and time bound, and layout type, plus a flag
 * that defaults to false.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass
import androidx.annotation.Keep
import app.event.model.LayoutType

@Keep
@JsonClass(generateAdapter = true)
data class ProgramConfig(
  val id: String,
  val name: String,
  val location: String?,
  val time: TimeBound?,
  val participationLocationType: LayoutType,
  val enableMeetingRepAvailability: Boolean = false
)
