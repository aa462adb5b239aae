/*
 * A time bound in which either end may be missing. zonedTimeFrom and zonedTimeTo place each
 * present end in timeZoneId on first access, and each stays null when its end is null.
 */
package com.norrovan.core.classes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDateTime
import java.time.ZoneId

@JsonClass(generateAdapter = true)
data class TimelineActionTimeBound(
  val timeFrom: LocalDateTime?,
  val timeTo: LocalDateTime?,
@Json(name = "timeZone") val timeZoneId: String,
@Json(name = "timeZoneDisplayStr") val timeZoneDisplayString: String
) : Serializable {

  val zonedTimeFrom by lazy { timeFrom?.atZone(ZoneId.of(timeZoneId)) }
  val zonedTimeTo by lazy { timeTo?.atZone(ZoneId.of(timeZoneId)) }

}
